/*
 * Holds one chat message between two users as a mutable bean: who sent it, to whom, its content,
 * an optional file, both users' image URLs, a time and state strings, plus a few extra flags and
 * labels. A caller either fills all fifteen fields at once through the full constructor or builds
 * an empty instance and sets fields one by one. No method checks or converts any value, and there
 * is no ordering between calls.
 */
package com.briritix.bean;

public class TalkMes {
	private String id;
	private String userid;
	private String touserid;
	private String fileid;
	private String content;
	private String userimageurl;
	private String touserimageurl;
	private String time;
	private String talkstate;
	private String isread;
	/**
	 * Left at 0 when an instance comes from the no-argument constructor and is never set; isDatum
	 * below behaves the same way.
	 */
	private int judge;
	private String hint;
	private String number;
	private int isDatum;
	private String patientsSpecies;

	/**
	 * The camel-case accessors here cover the four fields listed last, plus isDatum and hint; the
	 * older fields further down use all-lower-case accessor names instead.
	 */
	public String getPatientsSpecies() {
		return patientsSpecies;
	}

	public void setPatientsSpecies(String patientsSpecies) {
		this.patientsSpecies = patientsSpecies;
	}

	public int getIsDatum() {
		return isDatum;
	}

	public void setIsDatum(int isDatum) {
		this.isDatum = isDatum;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public TalkMes() {
		super();
	}

	/**
	 * Arguments are taken in field declaration order, so swapping two adjacent String parameters
	 * compiles silently and stores values in the wrong fields. The sender id arrives as uId and is
	 * stored in userid.
	 */
	public TalkMes(String id, String uId, String touserid, String fileid,
			String content, String userimageurl, String touserimageurl,
			String time, String talkstate, String isread, int judge,
			String hint, String number, int isDatum, String patientsSpecies) {
		super();
		this.id = id;
		this.userid = uId;
		this.touserid = touserid;
		this.fileid = fileid;
		this.content = content;
		this.userimageurl = userimageurl;
		this.touserimageurl = touserimageurl;
		this.time = time;
		this.talkstate = talkstate;
		this.isread = isread;
		this.judge = judge;
		this.hint = hint;
		this.number = number;
		this.isDatum = isDatum;
		this.patientsSpecies = patientsSpecies;

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Named getuserid, not getUserid. Anything that finds accessors by reflection sees the name
	 * exactly as written, so renaming it changes the derived property name.
	 */
	public String getuserid() {
		return userid;
	}

	/**
	 * Writes into userid even though the parameter is called uId, matching the constructor.
	 */
	public void setuserid(String uId) {
		this.userid = uId;
	}

	public String gettouserid() {
		return touserid;
	}

	public void settouserid(String touserid) {
		this.touserid = touserid;
	}

	public String getfileid() {
		return fileid;
	}

	public void setfileid(String fileid) {
		this.fileid = fileid;
	}

	public String getcontent() {
		return content;
	}

	public void setcontent(String content) {
		this.content = content;
	}

	public String getuserimageurl() {
		return userimageurl;
	}

	public void setuserimageurl(String userimageurl) {
		this.userimageurl = userimageurl;
	}

	public String gettouserimageurl() {
		return touserimageurl;
	}

	public void settouserimageurl(String touserimageurl) {
		this.touserimageurl = touserimageurl;
	}

	public String gettime() {
		return time;
	}

	public void settime(String time) {
		this.time = time;
	}

	public String gettalkstate() {
		return talkstate;
	}

	public void settalkstate(String talkstate) {
		this.talkstate = talkstate;
	}

	public String getisread() {
		return isread;
	}

	public void setisread(String isread) {
		this.isread = isread;
	}

	public int getjudge() {
		return judge;
	}

	public void setjudge(int judge) {
		this.judge = judge;
	}

}
