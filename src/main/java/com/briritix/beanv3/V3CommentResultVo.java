/*
 * Gathers one comment result into a serializable bean. It holds an int score with note, tips and
 * description text, plus lists of documents, dieticians, products and diet rules, and a gift
 * ticket. Callers read and fill the collections in place or replace them through setters.
 */
package com.briritix.beanv3;

import com.briritix.bean.DieticanDetailVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3CommentResultVo implements Serializable {
    private int score;
    private String note;
    private String tips;
    private String commentDesc;
    /**
     * All four lists start empty rather than null. Getters return the live list, so callers can
     * add to it directly.
     */
    private List<V3AskArticlesVo> docs = new ArrayList<>();
    private List<DieticanDetailVo> dieticans = new ArrayList<>();
    private List<V3GoodsVo> products = new ArrayList<>();
    private List<V3RulesVo> dietRules = new ArrayList<>();

    public String getCommentDesc() {
        return commentDesc;
    }

    public List<V3RulesVo> getDietRules() {
        return dietRules;
    }

    public void setDietRules(List<V3RulesVo> dietRules) {
        this.dietRules = dietRules;
    }

    public void setCommentDesc(String commentDesc) {
        this.commentDesc = commentDesc;
    }

    /**
     * Starts as an empty ticket rather than null, so callers can set its fields without creating
     * one first.
     */
    private V3TicketItemVo gift = new V3TicketItemVo();

    /**
     * Primitive int; it reads 0 until setScore is called.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<V3AskArticlesVo> getDocs() {
        return docs;
    }

    public void setDocs(List<V3AskArticlesVo> docs) {
        this.docs = docs;
    }

    public List<DieticanDetailVo> getDieticans() {
        return dieticans;
    }

    public void setDieticans(List<DieticanDetailVo> dieticans) {
        this.dieticans = dieticans;
    }

    public List<V3GoodsVo> getProducts() {
        return products;
    }

    public void setProducts(List<V3GoodsVo> products) {
        this.products = products;
    }

    /**
     * Exposes the gift field under the name giftCard. Anything that derives property names from
     * accessors sees giftCard, not gift.
     */
    public V3TicketItemVo getGiftCard() {
        return gift;
    }

    public void setGiftCard(V3TicketItemVo giftCard) {
        this.gift = giftCard;
    }
}
