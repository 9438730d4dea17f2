/*
 * Assembles the home-screen payload as a serializable bean: a token and client id, diets, an
 * archive record, tags, a level, banners, docs and asks. The setters overwrite fields
 * independently, with no order between calls.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3HomeVo implements Serializable {
    private String token;
    /**
     * Null until set; there is no empty-list default.
     */
    private List<V3FoodsVo> diets;

    public List<V3FoodsVo> getDiets() {
        return diets;
    }

    public void setDiets(List<V3FoodsVo> diets) {
        this.diets = diets;
    }

    public V3PRecordVo getArchives() {
        return archives;
    }

    public void setArchives(V3PRecordVo archives) {
        this.archives = archives;
    }

    /**
     * These fields are declared below the accessors above them; declaration position does not
     * affect behaviour.
     */
    private V3PRecordVo archives;
    /**
     * tags, banners and docs start as empty lists, while asks, archives and level stay null until
     * set.
     */
    private List<V3TagsVo> tags = new ArrayList<>();
    private V3LeverVo level;
    /**
     * Banners and docs hold the same element type but are kept in separate lists.
     */
    private List<V3AskArticlesVo> banners = new ArrayList<>();
    private String clientId;
    private List<V3AskArticlesVo> docs = new ArrayList<>();
    private List<V3AsksVo> asks;

    public List<V3TagsVo> getTags() {
        return tags;
    }

    public void setTags(List<V3TagsVo> tags) {
        this.tags = tags;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public V3LeverVo getLevel() {
        return level;
    }

    public void setLevel(V3LeverVo level) {
        this.level = level;
    }

    public List<V3AskArticlesVo> getBanners() {
        return banners;
    }

    public void setBanners(List<V3AskArticlesVo> banners) {
        this.banners = banners;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public List<V3AskArticlesVo> getDocs() {
        return docs;
    }

    public void setDocs(List<V3AskArticlesVo> docs) {
        this.docs = docs;
    }

    public List<V3AsksVo> getAsks() {
        return asks;
    }

    public void setAsks(List<V3AsksVo> asks) {
        this.asks = asks;
    }
}
