/*
 * Holds one user comment on goods: a nickname, a head image string, a date as text, a star count,
 * the content, a list of image strings and a replies string.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

public class V3GoodsCommentInVo implements Serializable {
    private String nickname;
    private String userHead;
    private String date;
    private int stars; // 0-5
    private String content;
    private List<String> images;
    private String replies; // 商家回复

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStars() {
        return stars;
    }

    /**
     * Stores any int unchanged with no range check, so a value such as 7 reaches readers as 7.
     */
    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * replies has a getter but no setter, so it stays null unless the private field is written
     * directly.
     */
    public String getReplies() {
        return replies;
    }
}
