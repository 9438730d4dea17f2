package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价标签
 */
public class EvaluateDetailLabelsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> veryGoodLabels;
    private List<String> goodLabels;
    private List<String> badLabels;

    public EvaluateDetailLabelsVo() {
    }

    public List<String> getVeryGoodLabels() {
        return veryGoodLabels;
    }

    public void setVeryGoodLabels(List<String> veryGoodLabels) {
        this.veryGoodLabels = veryGoodLabels;
    }

    public List<String> getGoodLabels() {
        return goodLabels;
    }

    public void setGoodLabels(List<String> goodLabels) {
        this.goodLabels = goodLabels;
    }

    public List<String> getBadLabels() {
        return badLabels;
    }

    public void setBadLabels(List<String> badLabels) {
        this.badLabels = badLabels;
    }
}
