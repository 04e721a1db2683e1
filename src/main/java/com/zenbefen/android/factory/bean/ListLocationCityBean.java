/*
 * Holds a region column, whether it is spread, and the list of its city columns.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A region column and the city columns under it.
 */
public class ListLocationCityBean {
    private String id;
    private String city;
    /**
     * A primitive, so a new bean starts not spread (false).
     */
    private boolean spread;
    private ArrayList<LocationCityBean> childs_column_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * is null until set.
     */
    public ArrayList<LocationCityBean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<LocationCityBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }
}
