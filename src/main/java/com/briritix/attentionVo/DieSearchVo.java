/*
 * Serializable set of search criteria made of a location name, a service domain and keywords, plus
 * a paging window and a flag.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

public class DieSearchVo implements Serializable{

	private static final long serialVersionUID = 1L;
	
     private Integer flag;
     private String locatcionName;//地点名称
     private String domain;//服务领域
     private String keywords;//关键字
    
     private Integer page;
     private Integer pageSize;
     
     
	public Integer getFlag() {
		return flag;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	public String getLocatcionName() {
		return locatcionName;
	}
	public void setLocatcionName(String locatcionName) {
		this.locatcionName = locatcionName;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public Integer getPage() {
		
		// An unset page reads as 1 and an unset page size as 10, while toString prints the raw
		// fields, so it can show null where these getters return defaults.
		return (page==null)?1:page;
	}
	public void setPage(Integer page) {
		this.page = page;
	}
	public Integer getPageSize() {
		
		return (pageSize==null)?10:pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	
	@Override
	public String toString() {
		// flag is left out of this text.
		return "DieSearchVo [locatcionName=" + locatcionName + ", domain="
				+ domain + ", keywords=" + keywords + ", page=" + page
				+ ", pageSize=" + pageSize + "]";
	}
	/**
	 * flag is not a constructor argument and stays null until setFlag is called.
	 */
	public DieSearchVo(String locatcionName, String domain,
			String keywords,  Integer page, Integer pageSize) {
		super();
		this.locatcionName = locatcionName;
		this.domain = domain;
		this.keywords = keywords;
		this.page = page;
		this.pageSize = pageSize;
	}
	public DieSearchVo() {
		super();
	}
	
}
