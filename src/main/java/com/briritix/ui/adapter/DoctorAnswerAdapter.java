/*
 * Holds only AnswerVo, a Serializable type with no fields whose serialVersionUID is fixed at 1.
 */
package com.briritix.ui.adapter;

import java.io.Serializable;

/**
 * 医生答复：ApiService.getDoctorAnswers 的返回项类型 AnswerVo（该接口当前无人调用，列表适配部分没有使用者）。
 */
public class DoctorAnswerAdapter {

    public static class AnswerVo implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
