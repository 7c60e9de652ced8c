/*
 * Serializable bean with createDate, total and actionType, all plain strings stored without
 * parsing, so any date or amount arithmetic has to parse them first.
 */
package model;

import java.io.Serializable;

public class BalanceDetail implements Serializable {
    private String createDate;
    private String total;
    private String actionType;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
