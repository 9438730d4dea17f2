/*
 * Wraps a list of ticket items under a content field, as a serializable bean.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.List;

public class V3TicketVo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * No initializer, so getContent returns null until setContent is called.
     */
    private List<V3TicketItemVo>content;

    public List<V3TicketItemVo> getContent() {
        return content;
    }

    public void setContent(List<V3TicketItemVo> content) {
        this.content = content;
    }
}
