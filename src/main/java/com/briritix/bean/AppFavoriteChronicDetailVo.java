/*
 * One saved article with its id, title, summary and picture address. Summary and picture have no
 * setters, so callers can read them but not change them.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 收藏的文章
 */
public class AppFavoriteChronicDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;//文章ID
    private String title;
    private String abstracts;//摘要
    private String pic;//图片地址

    public AppFavoriteChronicDetailVo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstracts() {
        return abstracts;
    }

    public String getPic() {
        return pic;
    }
}
