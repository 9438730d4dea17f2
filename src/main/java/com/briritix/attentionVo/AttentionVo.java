/*
 * Serializable form of the details sent when following a department: the department id, the user's
 * name and gender, the chosen tag names and a remark. Every field starts as null until it is set.
 */
package com.briritix.attentionVo;

import java.io.Serializable;
import java.util.List;

/**
 * 关注科室时提交的资料。
 */
public class AttentionVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so an unset id stays null instead of becoming 0.
	 */
	private Integer dieticanId;
	private String name;
	private String gender;
	/**
	 * Held by reference, so later edits to the list passed in show here.
	 */
	private List<String> attentionTags; // 选中的问题类型标签名称
	private String remark;

	public Integer getDieticanId() {
		return dieticanId;
	}

	public void setDieticanId(Integer dieticanId) {
		this.dieticanId = dieticanId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public List<String> getAttentionTags() {
		return attentionTags;
	}

	public void setAttentionTags(List<String> attentionTags) {
		this.attentionTags = attentionTags;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
