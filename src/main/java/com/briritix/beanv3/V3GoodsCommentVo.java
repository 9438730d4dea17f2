/*
 * Wraps a list of goods comments under a content field, as a serializable bean.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

public class V3GoodsCommentVo implements Serializable {
    /**
     * Unlike the sibling wrappers, this list has no initializer, so getContent returns null until
     * it is set.
     */
    private List<V3GoodsCommentInVo> content;

    public List<V3GoodsCommentInVo> getContent() {
        return content;
    }

    public void setContent(List<V3GoodsCommentInVo> content) {
        this.content = content;
    }
}
