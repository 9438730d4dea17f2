/*
 * Holds one step as content text and an img string; either may be null, and nothing here validates
 * img.
 */
package com.briritix.beanv3;

import java.io.Serializable;

/**
 * 做法步骤. Its fields are read only by FoodsStepAdapter.
 */
public class V3FoodStepVo implements Serializable {
    private String content;
    private String img;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
