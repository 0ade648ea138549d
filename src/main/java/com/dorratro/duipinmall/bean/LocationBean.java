package com.dorratro.duipinmall.bean;

import java.io.Serializable;

/**
 * The user's location from the map service: district, coordinates and address. Serializable, as
 * the screens pass it in an Intent ("Location", "LOCATION").
 */
public class LocationBean implements Serializable {

    private String area;
    private double latitude;
    private double longitude;
    private String address;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
