/*
 * Describes one ticket or card as a serializable bean: its value, expiry, id, title, use
 * condition, type name and amount. Fields are set independently, and nothing relates value to
 * amount.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3TicketItemVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Double, so a missing value stays null rather than 0.0.
     */
    private Double cardValue;
    private String cardExpiration;
    private int id;
    /**
     * Defaults to the empty string, so getCardTitle returns "" rather than null before it is set.
     */
    private String cardTitle = "";
    private String useCondition;
    private String cardTypeName;
    /**
     * Primitive int; it reads 0 until set, as id does.
     */
    private int amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Double getCardValue() {
        return cardValue;
    }

    public void setCardValue(Double cardValue) {
        this.cardValue = cardValue;
    }

    public String getCardExpiration() {
        return cardExpiration;
    }

    public void setCardExpiration(String cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
}
