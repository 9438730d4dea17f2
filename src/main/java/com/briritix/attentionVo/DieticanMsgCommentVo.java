/*
 * Pairs the id of a department post with the text of a comment on it; the same two fields serve a
 * comment read back inside a post and one being submitted.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

/**
 * 动态的一条评论; also the body sent by userCommentDieticanDynamic.
 */
public class DieticanMsgCommentVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dieticanMsgId; // 所评论动态的id
	private String commentContent;

	public String getDieticanMsgId() {
		return dieticanMsgId;
	}

	public void setDieticanMsgId(String dieticanMsgId) {
		this.dieticanMsgId = dieticanMsgId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
}
