/*
 * Wraps a list of order entries under a content field for serialization.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3OrderVo implements Serializable {
    /**
     * Starts empty; setContent can swap in any list, including null.
     */
    private List<V3OrderOneVo> content = new ArrayList<>();

    public List<V3OrderOneVo> getContent() {
        return content;
    }

    public void setContent(List<V3OrderOneVo> content) {
        this.content = content;
    }
}
