/*
 * Holds one review of a department: the writer, the writer's avatar file name, a level, a date,
 * the text and a list of tag labels. All values are kept as strings or string lists exactly as
 * given, with no parsing or checks.
 */
package com.briritix.attentionVo;

import java.io.Serializable;
import java.util.List;

/**
 * 科室收到的一条评价。
 */
public class DieticanCommentVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String commentatorName; // 评价人
	private String imgFileName; // 评价人头像文件名
	private String commentLevel; // 评价等级, empty when none
	/**
	 * Kept as text; nothing here parses it into a date.
	 */
	private String commentDate;
	private String commentContent;
	/**
	 * Stays null until set, so readers should check it before iterating.
	 */
	private List<String> commentLabel; // 评价标签

	public String getCommentatorName() {
		return commentatorName;
	}

	public void setCommentatorName(String commentatorName) {
		this.commentatorName = commentatorName;
	}

	public String getImgFileName() {
		return imgFileName;
	}

	public String getCommentLevel() {
		return commentLevel;
	}

	public void setCommentLevel(String commentLevel) {
		this.commentLevel = commentLevel;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public List<String> getCommentLabel() {
		return commentLabel;
	}

	public void setCommentLabel(List<String> commentLabel) {
		this.commentLabel = commentLabel;
	}
}
