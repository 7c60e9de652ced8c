/*
 * Serializable message between two parties, each side given by an id and a type string, with text,
 * a read status, a creation date as a string and optional embedded profiles of the applicant
 * (ApplyUser) and the company (User). Every field is a plain get/set property. The natural order
 * compares the date strings newest first and breaks ties by id, largest numeric id first. A null
 * date or id compares as the text "null" and does not throw.
 */
package model;

import java.io.Serializable;

public class NewsCord implements Serializable, Comparable<NewsCord> {
    private String id;
    private String fromId;
    private String toId;
    private String fromType;
    private String toType;
    /**
     * Public as well as reachable through getContent/setContent, so a value written straight to
     * the field is the one the getter returns.
     */
    public String content;
    private String readStatus;
    private String createDate;
    private ApplyUser user;
    private User company;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getToType() {
        return toType;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public ApplyUser getUser() {
        return user;
    }

    public void setUser(ApplyUser user) {
        this.user = user;
    }

    public User getCompany() {
        return company;
    }

    public void setCompany(User company) {
        this.company = company;
    }

    @Override
    public int compareTo(NewsCord another) {
        // Newer first; ChatActivity reverses the sorted list to show the oldest at the top.
        int byDate = String.valueOf(another.createDate).compareTo(String.valueOf(createDate));
        if (byDate != 0) {
            return byDate;
        }
        String otherId = String.valueOf(another.id), ownId = String.valueOf(id);
        // Longer ids come first, and equal lengths compare as reversed text, which for digit
        // strings without leading zeros is descending numeric order. For example, ids "9" and "10"
        // give a length difference of 2 - 1 = 1, so "10" sorts before "9".
        return otherId.length() != ownId.length() ? otherId.length() - ownId.length() : otherId.compareTo(ownId);
    }
}
