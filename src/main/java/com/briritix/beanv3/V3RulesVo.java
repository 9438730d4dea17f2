/*
 * Pairs a name with a url string, both stored and returned unchanged; neither is checked, so
 * either may be null or empty.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3RulesVo implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
