/*
 * Serializable holder pairing an order's out-trade number with its status string, both plain
 * get/set properties with no checks.
 */
package model;

import java.io.Serializable;

public class OrderObject implements Serializable {
    private String outTradeNo;
    private String status;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
