/*
 * Carries the location handed to LocationUtils callers, whichever source produced it, with
 * coordinates and accuracy as numbers rather than text. It has only setters, so values flow in
 * from LocationUtils and are not read back by the code here.
 */
package com.callevel.gaode_navilbs;

public class LocationObj {
    private String LocationProvince;
    private double LocationLat;
    private String LocationCountry;
    private String LocationPOI;
    private double Locationlng;
    private float LocationAccurancy;
    private String LocationDes;
    private String LocationCity;
    /**
     * Set to the name of the LocationUtils.LocationFrom constant that filled the object, e.g. "GD"
     * or "SINA". It stays null when the last-resort reply fails to parse.
     */
    private String Locationfrom;

    public void setLocationPOI(String locationPOI) {
        LocationPOI = locationPOI;
    }

    public void setLocationlng(double locationlng) {
        Locationlng = locationlng;
    }

    public void setLocationLat(double locationLat) {
        LocationLat = locationLat;
    }

    public void setLocationAccurancy(float locationAccurancy) {
        LocationAccurancy = locationAccurancy;
    }

    public void setLocationfrom(String locationfrom) {
        Locationfrom = locationfrom;
    }

    public void setLocationDes(String locationDes) {
        LocationDes = locationDes;
    }

    public void setLocationCountry(String locationCountry) {
        LocationCountry = locationCountry;
    }

    public void setLocationProvince(String locationProvince) {
        LocationProvince = locationProvince;
    }

    public void setLocationCity(String locationCity) {
        LocationCity = locationCity;
    }
}
