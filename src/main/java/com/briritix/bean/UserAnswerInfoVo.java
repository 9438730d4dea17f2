/*
 * Declares only serialVersionUID, so it carries no data of its own.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * Answer part of a UserDieticanQuestionInfoVo; no caller reads a field yet.
 */
public class UserAnswerInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
