/*
 * Holds a city column's id, name, index letter, coordinates and picture, all as text.
 */
package com.zenbefen.android.factory.bean;

/**
 * A city column with its position.
 */
public class LocationCityBean {
    private String id;
    private String city;
    /**
     * letter is a String, not a char, so it may hold more or fewer than one character.
     */
    private String letter;
    /**
     * latitude and longitude are Strings; turning them into numbers, for example with
     * Double.parseDouble, is left to the caller and throws on empty or null text.
     */
    private String latitude;
    private String longitude;
    private String indexpic;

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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
