/*
 * Describes one department post: the author's name, avatar, title, hospital and time, plus content
 * fields that suit its type, namely text, picture file names or a shared link. Likes and comments
 * arrive as two lists, and canSupportDietican records whether the current user has already liked
 * it. Several fields have only getters, so only the fields with setters can be changed after the
 * object exists.
 */
package com.briritix.attentionVo;

import java.io.Serializable;
import java.util.List;

/**
 * 科室动态. msgType is a number string: 1 文字, 2 图片, 3 链接, 4 文字和图片, 5 文字和链接; the lists put
 * a local "6" item (顶部头像) first.
 */
public class DieticanMsgDetailVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dieticanMsgId;
	private String dieticanId; // numeric string
	private String name;
	private String photo; // 头像文件名
	private String job; // 职称
	private String hospital;
	private String time; // also the paging cursor
	/**
	 * Kept as a string, so checks must compare it with text such as "2", not with a number.
	 */
	private String msgType;
	private String msgText;
	private List<String> msgPicList; // 图片文件名
	private MsgLink msgLink;
	private String isMass; // set for private (mass) messages
	private String canSupportDietican; // "0" not yet liked, "1" liked
	private List<DieticanMsgGoodVo> goodList; // 点赞
	/**
	 * Uses the same type as the comment request, so each entry holds a post id and the comment
	 * text.
	 */
	private List<DieticanMsgCommentVo> comments;

	public String getDieticanMsgId() {
		return dieticanMsgId;
	}

	public void setDieticanMsgId(String dieticanMsgId) {
		this.dieticanMsgId = dieticanMsgId;
	}

	public String getDieticanId() {
		return dieticanId;
	}

	public void setDieticanId(String dieticanId) {
		this.dieticanId = dieticanId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgText() {
		return msgText;
	}

	public List<String> getMsgPicList() {
		return msgPicList;
	}

	public MsgLink getMsgLink() {
		return msgLink;
	}

	public String getIsMass() {
		return isMass;
	}

	public String getCanSupportDietican() {
		return canSupportDietican;
	}

	/**
	 * Only the flag changes here; goodList is left as it was.
	 */
	public void setCanSupportDietican(String canSupportDietican) {
		this.canSupportDietican = canSupportDietican;
	}

	public List<DieticanMsgGoodVo> getGoodList() {
		return goodList;
	}

	public List<DieticanMsgCommentVo> getComments() {
		return comments;
	}

	/**
	 * Replaces the whole list reference; the previous list is not merged into the new one.
	 */
	public void setComments(List<DieticanMsgCommentVo> comments) {
		this.comments = comments;
	}

	/**
	 * 动态里分享的链接.
	 */
	public static class MsgLink implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Title, preview image and target address of the link, all plain strings with no checks.
		 */
		private String title;
		private String photo;
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
