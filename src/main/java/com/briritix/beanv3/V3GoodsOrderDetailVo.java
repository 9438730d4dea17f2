/*
 * Carries the details of one goods order as a serializable bean. It holds the product name and
 * price, quantity, paid amount, receiving address, order number, creation date, payment status,
 * release id and bill text.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3GoodsOrderDetailVo implements Serializable {
    private String productName;
    /**
     * Amounts and quantity are plain strings, and nothing here computes paidAmount from the price
     * and quantity; each is stored as given.
     */
    private String discountedPrice;
    private String productQty;
    private String paidAmount;
    /**
     * A nested address object; it stays null until set.
     */
    private V3AddressVo receiveAddress;
    private String orderSn;
    private String createDate;
    private String paymentStatus;
    private String productReleaseId;
    private String bill;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public V3AddressVo getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(V3AddressVo receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getProductReleaseId() {
        return productReleaseId;
    }

    public void setProductReleaseId(String productReleaseId) {
        this.productReleaseId = productReleaseId;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }
}
