/*
 * Serializable bean for one apply record, pairing id, userId and status strings with a JobObject
 * and a ResumeObject.
 */
package model;

import java.io.Serializable;

public class ApplyRcord implements Serializable {
    private String id;
    private String userId;
    private String status;
    /**
     * Java serialization writes nested objects too, so the types of job and resumeObject must be
     * Serializable as well.
     */
    private JobObject job;
    private ResumeObject resumeObject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JobObject getJob() {
        return job;
    }

    public void setJob(JobObject job) {
        this.job = job;
    }

    public ResumeObject getResumeObject() {
        return resumeObject;
    }

    public void setResumeObject(ResumeObject resumeObject) {
        this.resumeObject = resumeObject;
    }
}
