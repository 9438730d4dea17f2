/*
 * Wraps a list of ask items under a content field for serialization.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3AsksClassVo implements Serializable {
    /**
     * Begins empty, but setContent replaces the list outright, and that may include null.
     */
    private List<V3AsksVo> content = new ArrayList<>();

    public List<V3AsksVo> getContent() {
        return content;
    }

    public void setContent(List<V3AsksVo> content) {
        this.content = content;
    }
}
