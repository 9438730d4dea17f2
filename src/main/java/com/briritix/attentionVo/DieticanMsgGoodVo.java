/*
 * Serializable pair of an operator's name and health number, filled either by the two-argument
 * constructor or by the setters.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

public class DieticanMsgGoodVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 医生姓名
	 */
	private String operatorName;
	/**
	 * 医生编号
	 */
	private String operatorHealthNumber;

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getOperatorHealthNumber() {
		return operatorHealthNumber;
	}

	public void setOperatorHealthNumber(String operatorHealthNumber) {
		this.operatorHealthNumber = operatorHealthNumber;
	}

	/**
	 * Leaves both fields null until the setters run.
	 */
	public DieticanMsgGoodVo() {
		super();
	}

	public DieticanMsgGoodVo(String operatorName, String operatorHealthNumber) {
		super();
		this.operatorName = operatorName;
		this.operatorHealthNumber = operatorHealthNumber;
	}

}
