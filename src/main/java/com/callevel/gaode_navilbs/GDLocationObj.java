/*
 * Holds one location fix as plain strings: coordinates, accuracy and an address breakdown from
 * country down to POI. It is Serializable, so it can be passed or stored as a whole. LocationUtils
 * reads the coordinate, accuracy, city, province, country, description and POI fields through
 * getters and converts the numeric ones into a LocationObj. The method, county, road, city code
 * and area code fields have setters only, so nothing outside the object can read them back.
 */
package com.callevel.gaode_navilbs;

import java.io.Serializable;

public class GDLocationObj implements Serializable{
    /**
     * Longitude as text. LocationUtils passes it to Double.valueOf, so it must hold a parseable
     * number before a fix is converted.
     */
    private String Locationlng;
    private String LocationLat;
    /**
     * Accuracy as text. Float.parseFloat is applied to it on conversion, so a null or non-numeric
     * value makes that conversion throw.
     */
    private String LocationAccurancy;
    private String LocationMethod;
    private String LocationDes;
    private String LocationCountry;
    private String LocationProvince;
    private String LocationCity;
    private String LocationCounty;
    private String LocationRoad;
    private String LocationPOI;
    private String LocationCityCode;
    private String LocationAreaCode;

    public String getLocationlng() {
        return Locationlng;
    }

    public void setLocationlng(String mLocationlng) {
        this.Locationlng = mLocationlng;
    }

    public String getLocationLat() {
        return LocationLat;
    }

    public void setLocationLat(String mLocationLat) {
        this.LocationLat = mLocationLat;
    }

    public String getLocationAccurancy() {
        return LocationAccurancy;
    }

    public void setLocationAccurancy(String mLocationAccurancy) {
        this.LocationAccurancy = mLocationAccurancy;
    }

    public void setLocationMethod(String mLocationMethod) {
        this.LocationMethod = mLocationMethod;
    }

    public String getLocationDes() {
        return LocationDes;
    }

    public void setLocationDes(String mLocationDes) {
        this.LocationDes = mLocationDes;
    }

    public String getLocationCountry() {
        return LocationCountry;
    }

    public void setLocationCountry(String mLocationCountry) {
        this.LocationCountry = mLocationCountry;
    }

    public String getLocationProvince() {
        return LocationProvince;
    }

    public void setLocationProvince(String mLocationProvince) {
        this.LocationProvince = mLocationProvince;
    }

    public String getLocationCity() {
        return LocationCity;
    }

    public void setLocationCity(String mLocationCity) {
        this.LocationCity = mLocationCity;
    }

    public void setLocationCounty(String mLocationCounty) {
        this.LocationCounty = mLocationCounty;
    }

    public void setLocationRoad(String mLocationRoad) {
        this.LocationRoad = mLocationRoad;
    }


    public String getLocationPOI() {
        return LocationPOI;
    }

    public void setLocationPOI(String mLocationPOI) {
        this.LocationPOI = mLocationPOI;
    }

    public void setLocationCityCode(String mLocationCityCode) {
        this.LocationCityCode = mLocationCityCode;
    }

    public void setLocationAreaCode(String mLocationAreaCode) {
        this.LocationAreaCode = mLocationAreaCode;
    }
}
