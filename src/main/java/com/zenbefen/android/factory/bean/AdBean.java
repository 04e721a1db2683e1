package com.zenbefen.android.factory.bean;

/**
 * An ad and the link it opens.
 */
public class AdBean {
    /**
     * Null until set; check it before opening the link.
     */
    private String ad_outlink;

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }
}
