package com.zenbefen.android.factory.bean;

/**
 * A stored live-interaction record of one content.
 */
public class CompLiveInteractionDbBean {
    /**
     * content_id is the only field, so records are told apart by it alone.
     */
    private String content_id;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }
}
