package com.zenbefen.android.factory.bean;

/**
 * A read item: id is module_id + "_" + the item's id.
 */
public class ReadedBean {
    /**
     * module_id + "_" + id, such as "news_12", so the same item read in two modules gives two
     * records.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
