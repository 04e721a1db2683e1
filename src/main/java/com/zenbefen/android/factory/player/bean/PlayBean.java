package com.zenbefen.android.factory.player.bean;

/**
 * What a player plays: a live channel's programme (id, theme, day (dates), start_time and
 * display time (stime), whether it is shown (display "1") and live (zhi_play "1"), its channel)
 * and the stream (m3u8) with its title, orientation and start position.
 */
public class PlayBean {
    private String id;
    private String theme;
    private String dates;
    private String start_time;
    private String stime;
    private String display;
    private String zhi_play;
    private String channel_name;
    /**
     * Passed to the engine unchanged as the url to play.
     */
    private String m3u8;
    /**
     * May be null or empty; the player then shows no title.
     */
    private String title;
    /**
     * Only exactly "1" counts. Null, "0" or anything else is taken as wider than tall, and full
     * screen then turns to landscape.
     */
    private String vertical;
    /**
     * Defaults to 0, the start of the stream.
     */
    private long seekTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getZhi_play() {
        return zhi_play;
    }

    public void setZhi_play(String zhi_play) {
        this.zhi_play = zhi_play;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** "1" for a video taller than wide. */
    public String getVertical() {
        return vertical;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    /** Where to start playing, in ms. */
    public long getSeekTime() {
        return seekTime;
    }

    /**
     * VideoPlayerBase passes this as an int, so values past Integer.MAX_VALUE ms wrap.
     */
    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }
}
