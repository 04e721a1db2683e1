package com.zenbefen.android.factory.bean;

/**
 * The stored Youzan shop login of the user.
 */
public class YouZanBean {
    private String access_token;
    /**
     * The Youzan login cookie, kept as its name and its value.
     */
    private String cookie_key;
    private String cookie_value;
}
