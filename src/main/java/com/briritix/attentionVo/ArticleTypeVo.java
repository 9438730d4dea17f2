/*
 * Serializable value object pairing an article type with its subtype; both strings come from the
 * constructor or the setters and stay null when left unset.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

public class ArticleTypeVo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String articleType;
	private String articleSubType;
	public String getArticleType() {
		return articleType;
	}
	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}
	public String getArticleSubType() {
		return articleSubType;
	}
	public void setArticleSubType(String articleSubType) {
		this.articleSubType = articleSubType;
	}
	public ArticleTypeVo(String articleType, String articleSubType) {
		super();
		this.articleType = articleType;
		this.articleSubType = articleSubType;
	}
	public ArticleTypeVo() {
		super();
	}
	
}
