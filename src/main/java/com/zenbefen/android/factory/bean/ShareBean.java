package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * What a content gives its share: the mini-program picture that Moments shares as an image.
 */
public class ShareBean implements Serializable {
    /**
     * Kept Serializable so it can travel in a Bundle; any new field must be serializable too.
     */
    private String smallprogram_pic;

    public String getSmallprogram_pic() {
        return smallprogram_pic;
    }

    public void setSmallprogram_pic(String smallprogram_pic) {
        this.smallprogram_pic = smallprogram_pic;
    }
}
