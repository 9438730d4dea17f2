/*
 * Holds one monitoring record: an id, a space id, a type code, and up to five measurement slots,
 * each pairing a String name with a Double value. Every field is a boxed type, so an unset slot
 * reads back as null rather than zero, and a caller must check for null before unboxing a value.
 * The accessors only read and write fields; there is no validation or derived value.
 */
package com.briritix.bean;

public class NewMonitor {
	/**
	 * id and spaceId are protected rather than private, so subclasses and other classes in this
	 * package can reach them directly without going through the setters.
	 */
	protected Integer id;
	// 空间ID
	protected Integer spaceId;
	// 类型Code
	private String monTypeCode;
	// 项目名称
	private String monScore1Name;
	// 检测值1
	private Double monScore1;
	/**
	 * Slots 2 to 5 follow the same name-plus-value pattern as slot 1. Nothing ties a name to its
	 * value, so setting one leaves the other unchanged.
	 */
	private String monScore2Name;// 检测值2
	private Double monScore2;
	private String monScore3Name;// 检测值3
	private Double monScore3;
	private String monScore4Name;// 检测值4
	private Double monScore4;
	private String monScore5Name;// 检测值5
	private Double monScore5;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(Integer spaceId) {
		this.spaceId = spaceId;
	}

	public String getMonTypeCode() {
		return monTypeCode;
	}

	public void setMonTypeCode(String monTypeCode) {
		this.monTypeCode = monTypeCode;
	}

	public String getMonScore1Name() {
		return monScore1Name;
	}

	public void setMonScore1Name(String monScore1Name) {
		this.monScore1Name = monScore1Name;
	}

	public String getMonScore2Name() {
		return monScore2Name;
	}

	public void setMonScore2Name(String monScore2Name) {
		this.monScore2Name = monScore2Name;
	}

	public String getMonScore3Name() {
		return monScore3Name;
	}

	public void setMonScore3Name(String monScore3Name) {
		this.monScore3Name = monScore3Name;
	}

	public String getMonScore4Name() {
		return monScore4Name;
	}

	public void setMonScore4Name(String monScore4Name) {
		this.monScore4Name = monScore4Name;
	}

	public Double getMonScore1() {
		return monScore1;
	}

	public void setMonScore1(Double monScore1) {
		this.monScore1 = monScore1;
	}

	public Double getMonScore2() {
		return monScore2;
	}

	public void setMonScore2(Double monScore2) {
		this.monScore2 = monScore2;
	}

	public Double getMonScore3() {
		return monScore3;
	}

	public void setMonScore3(Double monScore3) {
		this.monScore3 = monScore3;
	}

	public Double getMonScore4() {
		return monScore4;
	}

	public void setMonScore4(Double monScore4) {
		this.monScore4 = monScore4;
	}

	public Double getMonScore5() {
		return monScore5;
	}

	public void setMonScore5(Double monScore5) {
		this.monScore5 = monScore5;
	}

	public String getMonScore5Name() {
		return monScore5Name;
	}

	public void setMonScore5Name(String monScore5Name) {
		this.monScore5Name = monScore5Name;
	}

}
