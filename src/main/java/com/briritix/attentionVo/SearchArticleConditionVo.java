/*
 * Declares no fields; only its serialization version id is set.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

/**
 * 搜索文章条件, sent as the body of getArticles. No caller sets a field yet.
 */
public class SearchArticleConditionVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
