/*
 * Holds three label lists for rating levels, exposed only through getters.
 */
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

    /**
     * Returns the stored list itself, possibly null; there are no setters, so code can change it
     * only by editing that list.
     */
    public List<String> getVeryGoodLabels() {
        return veryGoodLabels;
    }

    public List<String> getGoodLabels() {
        return goodLabels;
    }

    public List<String> getBadLabels() {
        return badLabels;
    }
}
