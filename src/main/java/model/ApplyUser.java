/*
 * Serializable bean with id, avatar, trueName and username strings, stored exactly as set, with no
 * checks or defaults, so it can travel in intents.
 */
package model;

import java.io.Serializable;

public class ApplyUser implements Serializable {
    private String id;
    private String avatar;
    private String trueName;
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
