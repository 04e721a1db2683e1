package com.zenbefen.android.factory.bean;

/**
 * A language version of the app offered in the list container's menu: its type (such as
 * "Mongolian") and name.
 */
public class ListOtherLanguageBean {
    /**
     * type holds a value such as "Mongolian"; compare it as text.
     */
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
