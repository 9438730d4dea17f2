/*
 * Carries no fields, only its serialization version id.
 */
package com.briritix.attentionVo;

import java.io.Serializable;

/**
 * 搜索文章结果。No caller reads a field yet (GoodsCommentUp only declares one).
 */
public class ArticleVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
