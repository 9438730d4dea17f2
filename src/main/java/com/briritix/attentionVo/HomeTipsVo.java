/*
 * A tip for the home screen, identified by its int type; because the field is a primitive, a
 * missing type reads as 0, which matches neither described kind.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

/**
 * 首页提示: type 1 means a report is ready (url points to it), type 2 asks for info.
 */
public class HomeTipsVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private String url;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
