/*
 * Serializable company account profile. AccountTest reads it back from preferences under "user"
 * after login and checks the phone, the nickname, the login type (for example "2" to "4" for the
 * three third-party logins) and the auth status (for example "2" once the account is verified).
 * Every field is a string with a plain get/set pair except passwordToCash.
 */
package model;

import java.io.Serializable;

public class User implements Serializable {
    private String id;
    private String phone;
    /**
     * Distinguishes phone login from the third-party logins; AccountTest expects the values "2",
     * "3" and "4" for the three platforms.
     */
    private String loginType;
    private String openId;
    private String nickname;
    private String avatar;
    private String trueName;
    private String companyName;
    /**
     * Refreshed from the server on re-login; AccountTest waits for it to become "2" after
     * verification.
     */
    private String authStatus;
    private String licenseImgs;
    private String identityImgs;
    /**
     * The only public field and the only one without accessors. It is serialised with the rest, so
     * it is saved too when the whole User goes into preferences.
     */
    public String passwordToCash;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getLicenseImgs() {
        return licenseImgs;
    }

    public void setLicenseImgs(String licenseImgs) {
        this.licenseImgs = licenseImgs;
    }

    public String getIdentityImgs() {
        return identityImgs;
    }

    public void setIdentityImgs(String identityImgs) {
        this.identityImgs = identityImgs;
    }
}
