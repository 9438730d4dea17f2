/*
 * Serializable record of one physical report entry: an int type, an image path, and a creation
 * date held as a String rather than a date type.
 */
package com.briritix.bean;

import java.io.Serializable;

public class PhysicalReportVo implements Serializable {
	private static final long serialVersionUID = 1099704291222811967L;

	private int type;

	private String prPath; // 图片地址

	private String prCreateDate; // 创建时间

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPrPath() {
		return prPath;
	}

	public void setPrPath(String prPath) {
		this.prPath = prPath;
	}

	public String getPrCreateDate() {
		return prCreateDate;
	}

	public void setPrCreateDate(String prCreateDate) {
		this.prCreateDate = prCreateDate;
	}

	/**
	 * type is not passed in, so it keeps the int default of 0.
	 */
	public PhysicalReportVo(String prPath, String prCreateDate) {
		this.prPath = prPath;
		this.prCreateDate = prCreateDate;
	}

	public PhysicalReportVo() {
	}
}
