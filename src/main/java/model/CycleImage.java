/*
 * Serializable bean for one home carousel item; HostMainActivity loads getImage as the picture and
 * passes the whole object to HostDetailActivity as the "CycleImage" extra, which requires
 * Serializable.
 */
package model;

import java.io.Serializable;

public class CycleImage implements Serializable {
    private String image;
    private String title;
    /**
     * rank and createDate are strings, so ordering by them as numbers or dates needs parsing
     * first.
     */
    private String rank;
    private String createDate;
    private String content;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
