/*
 * Collects the values of one order submission: a product id, an address id, a quantity, a total
 * price as text, a bill flag and a bill type, title and content.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3OrderUpVo implements Serializable {
    private int productId;
    private String addressId;
    /**
     * amount and productId are primitive ints, so an unset value is 0, and nothing here checks
     * that amount is positive.
     */
    private int amount;
    private String totalPrice;
    private boolean openBill;
    private String billType;
    private String billTitle;
    private String billContent;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isOpenBill() {
        return openBill;
    }

    public void setOpenBill(boolean openBill) {
        this.openBill = openBill;
    }

    /**
     * billType and billContent have setters but no getters, so this class never hands them back;
     * they leave the object only through something that reads the fields directly, such as Java
     * serialization.
     */
    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public void setBillContent(String billContent) {
        this.billContent = billContent;
    }
}
