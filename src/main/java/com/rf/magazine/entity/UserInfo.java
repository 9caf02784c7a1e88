/*
 * Holds the user as UserInfoHandler reads it from rspBodyVo. MineFragment shows the nick name,
 * phone and avatar, and stores the email in ConfigManager. Only the id and phone have setters.
 */
package com.rf.magazine.entity;

/**
 * 用户信息。 The field names are the JSON keys.
 */
public class UserInfo {
    private String userId;
    /**
     * The underscore is kept so the field matches its JSON key exactly.
     */
    private String no_pwd;
    private String email;
    private String nickName;
    private String telno;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNo_pwd() {
        return no_pwd;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getAvatar() {
        return avatar;
    }
}
