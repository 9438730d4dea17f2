/*
 * Plain holder for a tag's name, icon string and numeric id, with only the default constructor and
 * no Serializable marker.
 */
package com.briritix.attentionVo;

public class TagType {
	
	private String tagTypeName;//标签名称
	private String tagTypeIcon;//标签icon
	private Integer tagTypeId;//标签id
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
