/*
 * Holds a list video's text fields, its picture bean and its list position, and stores and returns
 * them without checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * A video item of a list: its stream url, title, brief, link, picture, whether it is vertical
 * ("1"), its live status ("0" coming, "1" live, "2" replay) and its position in the list.
 */
public class ListVideoBean {
    private String url;
    private String title;
    private String brief;
    private String content_url;
    /**
     * isVertical and status are text codes, so a check must compare strings such as "1", not
     * numbers.
     */
    private String isVertical;
    private String status;
    /**
     * An int, so position is 0 until set, which is the same as the first row; it cannot mark an
     * unset position.
     */
    private int position;
    /**
     * Null until setIndexPicBean runs, so getIndexPicBean().getUrl() throws on a bean without a
     * picture.
     */
    private IndexPicBean indexPicBean;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(String isVertical) {
        this.isVertical = isVertical;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }
}
