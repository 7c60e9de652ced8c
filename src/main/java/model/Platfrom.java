/*
 * Serializable carrier for three payment-platform settings: a partner value, a seller value and a
 * notify URL. Each is a string stored and returned unchanged. Accessor names keep the fields'
 * upper-case and underscore spelling.
 */
package model;

import java.io.Serializable;

public class Platfrom implements Serializable {
    private String PARTNER;
    private String SELLER;
    private String notify_url;

    public String getPARTNER() {
        return PARTNER;
    }

    public void setPARTNER(String PARTNER) {
        this.PARTNER = PARTNER;
    }

    public String getSELLER() {
        return SELLER;
    }

    public void setSELLER(String SELLER) {
        this.SELLER = SELLER;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
