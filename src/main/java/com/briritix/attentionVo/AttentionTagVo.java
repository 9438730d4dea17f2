/*
 * A single serializable tag holding only its name, with a plain getter and setter.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

public class AttentionTagVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name; // 标签名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
