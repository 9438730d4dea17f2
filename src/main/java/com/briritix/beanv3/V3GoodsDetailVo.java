/*
 * Describes one product for a detail view as a serializable bean. It holds an id, large and small
 * logos, a name, prices as text, a purchase count, base options, a link, and an appraisal count
 * alongside the appraisal list.
 */
package com.briritix.beanv3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V3GoodsDetailVo implements Serializable {
    private int id;
    /**
     * These five text fields default to the empty string, so their getters return "" rather than
     * null before they are set.
     */
    private String logoBig = "";
    private String logoSmall = "";
    private String name = "";
    private String discountedPrice = "";
    private String retailedPrice = "";
    /**
     * No default, so this stays null until set; linkUrl and appraises behave the same way.
     */
    private String buyAmount;
    /**
     * Starts as an empty list.
     */
    private List<V3OneGoodsVo> bases = new ArrayList<>();
    private String linkUrl;
    /**
     * Set independently of appraises. Nothing here keeps it equal to that list's size.
     */
    private int appraiseNumber;
    private List<V3GoodsCommentInVo> appraises;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoBig() {
        return logoBig;
    }

    public void setLogoBig(String logoBig) {
        this.logoBig = logoBig;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public String getRetailedPrice() {
        return retailedPrice;
    }

    public void setRetailedPrice(String retailedPrice) {
        this.retailedPrice = retailedPrice;
    }

    public List<V3OneGoodsVo> getBases() {
        return bases;
    }

    public void setBases(List<V3OneGoodsVo> bases) {
        this.bases = bases;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getAppraiseNumber() {
        return appraiseNumber;
    }

    public void setAppraiseNumber(int appraiseNumber) {
        this.appraiseNumber = appraiseNumber;
    }

    public List<V3GoodsCommentInVo> getAppraises() {
        return appraises;
    }

    public void setAppraises(List<V3GoodsCommentInVo> appraises) {
        this.appraises = appraises;
    }
}
