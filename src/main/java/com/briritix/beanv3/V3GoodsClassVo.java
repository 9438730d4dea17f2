/*
 * Wraps a list of goods items under a content field for serialization.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3GoodsClassVo implements Serializable {
    /**
     * Starts empty; setContent can swap it out for any list, including null.
     */
    private List<V3GoodsVo> content = new ArrayList<>();

    public List<V3GoodsVo> getContent() {
        return content;
    }

    public void setContent(List<V3GoodsVo> content) {
        this.content = content;
    }
}
