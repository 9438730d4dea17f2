/*
 * Container for two lists of TagType entries, where each entry has a name, an icon address and an
 * id. TagType is a static nested class, so entries can be created without a TagTypeListVo. Both
 * lists are stored and returned by reference and are null until set. Nothing here enforces the
 * counts or the default-first ordering that the field comments describe.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

public class TagTypeListVo implements Serializable {
    
    private List<TagType> distinctList; //满意的4种标签值，首个为默认
    private List<TagType> tagTypeList; //标签类型，包含8种类型
    
    /**
     * 标签实体
     *
     */
    public static class TagType {
        private String tagTypeName; //标签名
        private String tagTypeIcon; //标签图标地址
        /**
         * tagTypeId is a boxed Integer, so an entry whose id was never set returns null from
         * getTagTypeId.
         */
        private Integer tagTypeId; //标签ID
        
        public String getTagTypeName() {
            return tagTypeName;
        }
        
        public void setTagTypeName(String tagTypeName) {
            this.tagTypeName = tagTypeName;
        }
        
        public String getTagTypeIcon() {
            return tagTypeIcon;
        }
        
        public void setTagTypeIcon(String tagTypeIcon) {
            this.tagTypeIcon = tagTypeIcon;
        }

        public Integer getTagTypeId() {
            return tagTypeId;
        }

        public void setTagTypeId(Integer tagTypeId) {
            this.tagTypeId = tagTypeId;
        }
    }

    public List<TagType> getDistinctList() {
        return distinctList;
    }

    public void setDistinctList(List<TagType> distinctList) {
        this.distinctList = distinctList;
    }

    public List<TagType> getTagTypeList() {
        return tagTypeList;
    }

    public void setTagTypeList(List<TagType> tagTypeList) {
        this.tagTypeList = tagTypeList;
    }
}
