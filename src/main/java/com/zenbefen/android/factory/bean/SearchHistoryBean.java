package com.zenbefen.android.factory.bean;

/**
 * A searched keyword and when it was searched (ms since the epoch, as text).
 */
public class SearchHistoryBean {
    private String keyword;
    /**
     * Milliseconds as text. Parse before sorting, because as text "999" sorts after "1000".
     */
    private String savetime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
