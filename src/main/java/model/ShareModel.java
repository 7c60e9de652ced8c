/*
 * Serializable holder for four share-related URL strings. They are exposed both as public fields
 * and through plain getters and setters over those same fields, so either way of reading them sees
 * the same values.
 */
package model;

import java.io.Serializable;

public class ShareModel implements Serializable {
    public String introUrl;
    public String downloadUrl;
    public String downloadImg;
    public String inviteUrl;

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getDownloadImg() {
        return downloadImg;
    }

    public void setDownloadImg(String downloadImg) {
        this.downloadImg = downloadImg;
    }

    @Override
    public String toString() {
        // Builds a debug string in which null fields print as the text null; downloadImg is listed
        // second, not in declaration order.
        return "ShareModel{" +
                "introUrl='" + introUrl + '\'' +
                ", downloadImg='" + downloadImg + '\'' +
                ", inviteUrl='" + inviteUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
