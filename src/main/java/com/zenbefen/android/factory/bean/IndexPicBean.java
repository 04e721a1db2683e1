package com.zenbefen.android.factory.bean;

/**
 * An item's picture: its address.
 */
public class IndexPicBean {
    /**
     * Null until set, so a missing picture reaches callers as null.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
