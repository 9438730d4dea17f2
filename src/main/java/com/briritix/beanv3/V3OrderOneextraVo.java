/*
 * Holds extra display data for one order: product name, dietician name and title, and whether it
 * has been appraised.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3OrderOneextraVo implements Serializable {
    private String productName;
    private String dieticanName;
    private String dieticanTitle;
    /**
     * Primitive boolean, so it reads false until setAppraise(true) is called; the getter follows
     * the isX naming form.
     */
    private boolean appraise;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDieticanName() {
        return dieticanName;
    }

    public void setDieticanName(String dieticanName) {
        this.dieticanName = dieticanName;
    }

    public String getDieticanTitle() {
        return dieticanTitle;
    }

    public void setDieticanTitle(String dieticanTitle) {
        this.dieticanTitle = dieticanTitle;
    }

    public boolean isAppraise() {
        return appraise;
    }

    public void setAppraise(boolean appraise) {
        this.appraise = appraise;
    }


}
