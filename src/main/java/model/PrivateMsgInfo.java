package model;

import java.io.Serializable;

public class PrivateMsgInfo implements Serializable {

    public String id;
    public String fromId;
    public String toId;
    public String fromType;
    public String toType;
    public String content;
    public String readStatus;
    public String hide;
    public String isNewRecord;
    public String createDate;
    public String updateDate;
    public PrivateUser user;

    /**
     * Inner, not static, so an instance needs an enclosing PrivateMsgInfo. It is Serializable, so
     * a message whose user is non-null can be put into an intent or bundle.
     */
    public class PrivateUser implements Serializable{
        public String id;
        public String loginType;
        public String username;
        public String password;
        public String phone;
        public String balance;
        public String trueName;
        public String avatar;
        public String cityId;
        public String identityImgs;
        public String grade;
        public String identityCode;
        public String passwordToCash;
        public String inviteCodeSelf;
        public String authStatus;
        public String blackStatus;
        public String isNewRecord;
        public String createDate;
        public String updateDate;

    }
}
