/*
 * Serializable set of the values an app hands to WeChat Pay to start a payment: partner id, prepay
 * id, nonce string, timestamp, signature and package value, plus the same out-trade number that
 * OrderObject carries. All are strings stored unchanged.
 */
package model;

import java.io.Serializable;

public class WXPayModel implements Serializable {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a string like the other fields, so it is passed on without number conversion.
     */
    private String timestamp;
    private String sign;
    private String outTradeNo;
    /**
     * Java reserves package as a keyword, so the property has this name. A JSON mapper that works
     * from getWxpackage will use the key wxpackage, not package.
     */
    private String wxpackage;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getWxpackage() {
        return wxpackage;
    }

    public void setWxpackage(String wxpackage) {
        this.wxpackage = wxpackage;
    }
}
