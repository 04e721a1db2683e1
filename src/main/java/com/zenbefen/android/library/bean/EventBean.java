package com.zenbefen.android.library.bean;

/**
 * An app event: the sign of the screen or module it concerns, the action, and its data.
 */
public class EventBean {
    /**
     * Matched by EventUtil.isEvent; a null sign or action never matches.
     */
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
