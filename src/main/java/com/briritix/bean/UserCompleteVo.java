/*
 * Carries a user's basic profile as a serializable bean: gender, login name, birthday, height and
 * weight, each readable and writable with no checks.
 */
package com.briritix.bean;

import java.io.Serializable;

public class UserCompleteVo implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1757236678397686780L;
	private String gender;
	private String userLoginName;
	private String birthday;
	/**
	 * Boxed Integer, so null can mean "not given"; weight below works the same way.
	 */
	private Integer tall;
	private Integer weight;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Integer getTall() {
		return tall;
	}

	public void setTall(Integer tall) {
		this.tall = tall;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

}
