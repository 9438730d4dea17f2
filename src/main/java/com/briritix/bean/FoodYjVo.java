/*
 * Wraps the list of meal-plan answers; each answer is a FoodYjVoAnswer.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 食疗套餐搜索结果（/index/findSuitAnswers）
 */
public class FoodYjVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FoodYjVoAnswer> answers;

    public FoodYjVo() {
    }

    public List<FoodYjVoAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<FoodYjVoAnswer> answers) {
        this.answers = answers;
    }

    /**
     * Static nested class, so it holds no reference to an outer FoodYjVo and can be built and
     * serialized on its own; it needs its own serialVersionUID.
     */
    public static class FoodYjVoAnswer implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        /**
         * Boxed Double; unboxing a null rating throws NullPointerException.
         */
        private Double stars;//星级
        private String function;//功效
        private String pic;//图片地址
        private String reason;

        public FoodYjVoAnswer() {
        }

        /**
         * The only constructor that sets function, pic and reason; no setters exist for them.
         */
        public FoodYjVoAnswer(String title, Double stars, String function, String pic, String reason) {
            this.title = title;
            this.stars = stars;
            this.function = function;
            this.pic = pic;
            this.reason = reason;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns null when no rating was set.
         */
        public Double getStars() {
            return stars;
        }

        public void setStars(Double stars) {
            this.stars = stars;
        }

        public String getFunction() {
            return function;
        }

        public String getPic() {
            return pic;
        }

        public String getReason() {
            return reason;
        }
    }
}
