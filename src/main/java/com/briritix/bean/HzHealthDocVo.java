/*
 * Names one document in a health-record folder and gives its path.
 */
package com.briritix.bean;

import java.io.Serializable;

/**
 * 健康档案文件
 */
public class HzHealthDocVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;//文件名
    /**
     * Stored as given; nothing here checks that the path exists or is well formed.
     */
    private String docPath;//文件路径

    public HzHealthDocVo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }
}
