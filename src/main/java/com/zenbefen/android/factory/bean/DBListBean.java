package com.zenbefen.android.factory.bean;

/**
 * A cached API reply: id is the request url, data the reply, save_time when it was stored (ms).
 */
public class DBListBean {
    /**
     * The request url is the key, so one url holds one reply. save_time is milliseconds as text
     * and must be parsed before comparing.
     */
    private String id;
    private String data;
    private String save_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
