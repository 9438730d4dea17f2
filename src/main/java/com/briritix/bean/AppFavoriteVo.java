/*
 * Wraps the list of saved articles in a single data field; the list reaches callers through
 * getData and is null until set.
 */
package com.briritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏列表（/index/getFavorite）
 */
public class AppFavoriteVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AppFavoriteChronicDetailVo> data;

    public AppFavoriteVo() {
    }

    public List<AppFavoriteChronicDetailVo> getData() {
        return data;
    }

    public void setData(List<AppFavoriteChronicDetailVo> data) {
        this.data = data;
    }
}
