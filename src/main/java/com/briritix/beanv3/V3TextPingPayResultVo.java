/*
 * Holds a payed flag and a charge typed as Object, so any structure can be stored, and readers
 * must cast or serialize it themselves.
 */
package com.briritix.beanv3;

import java.io.Serializable;

public class V3TextPingPayResultVo implements Serializable {
    private boolean payed;
    private Object charge; // Ping++ charge, passed on as JSON

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public Object getCharge() {
        return charge;
    }

    public void setCharge(Object charge) {
        this.charge = charge;
    }
}
