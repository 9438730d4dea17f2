/*
 * Wraps a list of ask-article items under a single content field, as a serializable bean.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3AskArticlesClassVo implements Serializable {
    /**
     * Starts as an empty list, so getContent never returns null unless a caller passes null to
     * setContent.
     */
    private List<V3AskArticlesVo> content = new ArrayList<V3AskArticlesVo>();

    public List<V3AskArticlesVo> getContent() {
        return content;
    }

    public void setContent(List<V3AskArticlesVo> content) {
        this.content = content;
    }
}
