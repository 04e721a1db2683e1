/*
 * Extends the list item with the fields a statistics record or share needs; like its base, every
 * field is text and null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * The content that a statistics record or a share is about.
 */
public class CloudStatisticsShareBean extends ItemBaseBean {
    /**
     * Separate from the inherited id: setting one leaves the other unchanged.
     */
    private String content_id;
    private String content_type;
    /**
     * shareUrl is stored and returned as given; nothing here builds or checks it.
     */
    private String shareUrl;
    private String commentContent;
    /**
     * data_num is a String like every other field, so any number in it stays text.
     */
    private String data_num;
    private String stsatis_sign;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getData_num() {
        return data_num;
    }

    public void setData_num(String data_num) {
        this.data_num = data_num;
    }

    public String getStsatis_sign() {
        return stsatis_sign;
    }

    public void setStsatis_sign(String stsatis_sign) {
        this.stsatis_sign = stsatis_sign;
    }
}
