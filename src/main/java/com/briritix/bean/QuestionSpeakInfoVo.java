/*
 * Serializable triple of a user name, a dietican name and a tag name. It is filled either all at
 * once through the three-argument constructor or field by field after the empty constructor, which
 * leaves all three null.
 */
package com.briritix.bean;

import java.io.Serializable;

public class QuestionSpeakInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String dieticanName;
	private String tagName;
	
	public QuestionSpeakInfoVo(){
		
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDieticanName() {
		return dieticanName;
	}

	public void setDieticanName(String dieticanName) {
		this.dieticanName = dieticanName;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public QuestionSpeakInfoVo(String userName,String dieticanName,String tagName){
		this.userName = userName;
		this.dieticanName = dieticanName;
		this.tagName = tagName;
	}
}
