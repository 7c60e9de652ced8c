/*
 * Serializable holder for one message record; every field is a public String that is read and
 * written directly, with no accessors.
 */
package model;

import java.io.Serializable;

public class CompanyMsgInfo implements Serializable {

    public String id;
    public String fromType;
    public String toId;
    public String toType;
    public String title;
    public String content;
    public String readStatus;
    public String hide;
    public String isNewRecord;
    public String createDate;
    public String updateDate;
}
