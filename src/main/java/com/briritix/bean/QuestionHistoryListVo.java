/*
 * Serializable wrapper around a list of history rows. Each row is the nested static
 * QuestionHistory class, which copies the top-level QuestionHistory bean field for field and has
 * its own accessors. The two are distinct types, so a list of one cannot be passed where a list of
 * the other is expected, and adding a field to one class does not add it to the other. The setter
 * stores the given list and the getter returns it as is; it is null until set.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Inside this file the simple name QuestionHistory resolves to the nested class below, not to
 * com.briritix.bean.QuestionHistory.
 */
public class QuestionHistoryListVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The element type is the nested QuestionHistoryListVo.QuestionHistory. Code in other files
	 * must name it in that qualified form or import it explicitly to get this type instead of the
	 * top-level bean.
	 */
	private List<QuestionHistory> questionHistoryList;

	public List<QuestionHistory> getQuestionHistoryList() {
		return questionHistoryList;
	}

	public void setQuestionHistoryList(
			List<QuestionHistory> questionHistoryList) {
		this.questionHistoryList = questionHistoryList;
	}

	/**
	 * Static nested, so a row needs no enclosing QuestionHistoryListVo instance and can be built
	 * with new QuestionHistoryListVo.QuestionHistory(). Its fields, defaults and accessors match
	 * the top-level QuestionHistory, and it declares its own serialVersionUID.
	 */
	public static class QuestionHistory implements Serializable {
		private static final long serialVersionUID = 1L;

		private String questionId;//序列号id
		private String title;//问题标题
		private String username;// 用户名
		private String userImg; // 用户头像
		private String dieticanImg;
		/**
		 * dieticanId is kept as a String, as in the top-level class.
		 */
		private String dieticanId;//后台dietacanID
		private String questionTag;// 问题类型
		/**
		 * openId is a primitive int, so a row that never had it set reports 0.
		 */
		private int openId;
		private String direuserid;
		/**
		 * The default 0 is neither 1 nor 2.
		 */
		private Integer status = 0; // 营养师状态  1 表示已抢单,2表示已抢完
		/**
		 * money defaults to "0" rather than null.
		 */
		private String money = "0";//定价
		/**
		 * talkstate and noreadnum are Strings, so states such as "1" and "0" must be compared as
		 * text.
		 */
		private String talkstate;//会话状态 1聊天中，0已结束
		private String noreadnum;//未读数量
		private String preQuestionId;//上个问题ID
		private String orderId;//订单ID
		private String employer;//所属公司
		private String profession;//销量
		private String dieticanName;// 营养师姓名
		private String userurl;//用户url
		private String openedUserId; // 被开通ID（问题列表使用）
		private String openedUserName; // 被开通用户名（问题列表使用）
		/**
		 * The default 0 falls outside the listed 1 to 5 scale.
		 */
		private Integer evaluateType = 0;//评价类型 5:很满意 4：满意 3:基本满意 2:不满意 1:非常不满意
		private String questionTime;

		public String getQuestionId() {
			return questionId;
		}

		public void setQuestionId(String questionId) {
			this.questionId = questionId;
		}

		public int getOpenId() {
			return openId;
		}

		public String getUserImg() {
			return userImg;
		}

		public void setUserImg(String userImg) {
			this.userImg = userImg;
		}

		public String getDieticanImg() {
			return dieticanImg;
		}

		public void setDieticanImg(String dieticanImg) {
			this.dieticanImg = dieticanImg;
		}

		public String getDieticanId() {
			return dieticanId;
		}

		public void setDieticanId(String dieticanId) {
			this.dieticanId = dieticanId;
		}

		public void setOpenId(int openId) {
			this.openId = openId;
		}

		public String getDireuserid() {
			return direuserid;
		}

		public void setDireuserid(String direuserid) {
			this.direuserid = direuserid;
		}

		public Integer getStatus() {
			return status;
		}

		public void setStatus(Integer status) {
			this.status = status;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getTalkstate() {
			return talkstate;
		}

		public void setTalkstate(String talkstate) {
			this.talkstate = talkstate;
		}

		public String getNoreadnum() {
			return noreadnum;
		}

		public void setNoreadnum(String noreadnum) {
			this.noreadnum = noreadnum;
		}

		public String getPreQuestionId() {
			return preQuestionId;
		}

		public void setPreQuestionId(String preQuestionId) {
			this.preQuestionId = preQuestionId;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getEmployer() {
			return employer;
		}

		public void setEmployer(String employer) {
			this.employer = employer;
		}

		public String getProfession() {
			return profession;
		}

		public void setProfession(String profession) {
			this.profession = profession;
		}

		public String getDieticanName() {
			return dieticanName;
		}

		public void setDieticanName(String dieticanName) {
			this.dieticanName = dieticanName;
		}

		public String getUserurl() {
			return userurl;
		}

		public void setUserurl(String userurl) {
			this.userurl = userurl;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		/**
		 * gettalkstate/settalkstate reach the same talkstate field as getTalkstate/setTalkstate.
		 */
		public String gettalkstate() {
			return talkstate;
		}

		public void settalkstate(String talkstate) {
			this.talkstate = talkstate;
		}

		/**
		 * getnoreadnum/setnoreadnum reach the same noreadnum field as getNoreadnum/setNoreadnum.
		 */
		public String getnoreadnum() {
			return noreadnum;
		}

		public void setnoreadnum(String noreadnum) {
			this.noreadnum = noreadnum;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getQuestionTag() {
			return questionTag;
		}

		public void setQuestionTag(String questionTag) {
			this.questionTag = questionTag;
		}


		public String getOpenedUserId() {
			return openedUserId;
		}

		public void setOpenedUserId(String openedUserId) {
			this.openedUserId = openedUserId;
		}

		public String getOpenedUserName() {
			return openedUserName;
		}

		public void setOpenedUserName(String openedUserName) {
			this.openedUserName = openedUserName;
		}

		public Integer getEvaluateType() {
			return evaluateType;
		}

		public void setEvaluateType(Integer evaluateType) {
			this.evaluateType = evaluateType;
		}

		public String getQuestionTime() {
			return questionTime;
		}

		public void setQuestionTime(String questionTime) {
			this.questionTime = questionTime;
		}

	}
}
