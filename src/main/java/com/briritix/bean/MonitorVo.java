/*
 * Wraps a list of named monitor details: the outer object holds only the list, and each nested
 * entry holds one name.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 体征检测类型
 */
public class MonitorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MonitorVoDetails> details;

    public MonitorVo() {
    }

    public List<MonitorVoDetails> getDetails() {
        return details;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through here.
     */
    public void setDetails(List<MonitorVoDetails> details) {
        this.details = details;
    }

    public static class MonitorVoDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;

        public MonitorVoDetails() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
