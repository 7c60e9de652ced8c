/*
 * Serializable job application record with public fields and no accessors; isNewRecord alone is a
 * boolean, not a String.
 */
package model;

import java.io.Serializable;

public class JobApply implements Serializable {

    public String id;
    public String jobId;
    public String userId;
    public String scoreGet;
    public String status;
    public String remarks;
    public boolean isNewRecord;
    public String createDate;
    public String updateDate;
}
