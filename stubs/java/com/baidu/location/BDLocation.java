package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location (the SDK is not served): a position in degrees.
 */
public class BDLocation {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
