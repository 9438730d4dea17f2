/*
 * Wraps a list of answers, each with an int id, a title and its content text; the outer object
 * holds only the list.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 三高问答搜索结果（/index/findThAnswers）
 */
public class THQuestionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<THQuestionVoAnswer> answers;

    public THQuestionVo() {
    }

    public List<THQuestionVoAnswer> getAnswers() {
        return answers;
    }

    /**
     * Keeps the given list itself, so changes by the caller show through; it may be null.
     */
    public void setAnswers(List<THQuestionVoAnswer> answers) {
        this.answers = answers;
    }

    /**
     * Static nested, so entries can be built without an outer THQuestionVo.
     */
    public static class THQuestionVoAnswer implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * A primitive, so an answer without an id reads as 0.
         */
        private int id;//答案ID
        private String title;
        private String word;//答案内容

        public THQuestionVoAnswer() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
