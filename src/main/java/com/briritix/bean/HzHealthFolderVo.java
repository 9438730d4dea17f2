/*
 * Describes one health-record folder and the documents in it, as plain fields with accessors.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 健康档案文件夹
 */
public class HzHealthFolderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, null until set; unboxing null throws NullPointerException.
     */
    private Integer folderId;
    private String type;
    private String description;
    /**
     * Both dates are plain strings; nothing here parses or compares them.
     */
    private String addDate;
    private String createDate;
    /**
     * The list is stored by reference and may be null; getDocs returns it as is, so edits reach
     * this folder.
     */
    private List<HzHealthDocVo> docs;

    public HzHealthFolderVo() {
    }

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<HzHealthDocVo> getDocs() {
        return docs;
    }

    public void setDocs(List<HzHealthDocVo> docs) {
        this.docs = docs;
    }
}
