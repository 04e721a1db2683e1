package com.zenbefen.android.factory.bean;

/**
 * A column tag of a list container: its id, name and link (a module sign or a web address, with
 * its parameters), whether it has second-level columns, its channel tag and data mode.
 */
public class TagBean {
    private String id;
    private String name;
    /**
     * Either a module sign or a web address with parameters, so check which it is before opening.
     */
    private String linkUrl;
    /**
     * A text flag rather than a boolean; compare its value as a string.
     */
    private String haveSecondColumn;
    private String channelTag;
    private String data_mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHaveSecondColumn() {
        return haveSecondColumn;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getData_mode() {
        return data_mode;
    }

    public void setData_mode(String data_mode) {
        this.data_mode = data_mode;
    }
}
