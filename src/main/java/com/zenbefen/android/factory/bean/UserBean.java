/*
 * Holds the signed-in member's id, name, access token and mobile number as plain get and set
 * pairs; nothing is checked or derived, so each field stays null until it is set.
 */
package com.zenbefen.android.factory.bean;

/**
 * The signed-in user, as the member API gives it and as it is stored.
 */
public class UserBean {
    private String member_id;
    private String member_name;
    /**
     * Kept exactly as set; the bean never checks or renews the token.
     */
    private String access_token;
    private String mobile;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
