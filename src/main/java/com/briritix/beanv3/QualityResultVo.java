/*
 * Holds a quality assessment: an int score, result and evaluation texts, and a list of
 * QualityItemVo sub-items.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

public class QualityResultVo implements Serializable {
    /**
     * Primitive, so an unset score reads as 0.
     */
    private int score;
    private String result;
    private String evaluate;
    private List<QualityItemVo> sorts;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public List<QualityItemVo> getSorts() {
        return sorts;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through here.
     */
    public void setSorts(List<QualityItemVo> sorts) {
        this.sorts = sorts;
    }
}
