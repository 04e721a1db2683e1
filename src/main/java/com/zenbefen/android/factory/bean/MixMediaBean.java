package com.zenbefen.android.factory.bean;

/**
 * An item of the mixed-media lists: a live channel (its current programme as brief), a video
 * (with its duration) or a news item; its outlink opens it.
 */
public class MixMediaBean {
    private String id;
    private String title;
    /**
     * For a live channel this holds its current programme.
     */
    private String brief;
    private String indexpic;
    /**
     * Null for items that carry no duration; check it before showing.
     */
    private String duration;
    private String publish_time;
    private String outlink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
