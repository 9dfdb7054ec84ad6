/*
 * Holds two delay values, for navigation and for the drawer, as strings stored and returned
 * unchanged; nothing here parses them.
 */
package com.evvalio.unlock.upgrade;

public class PackageConfigMessage {
    private String naviDelayDate;
    private String drawerDelayDate;

    public String getDrawerDelayDate() {
        return drawerDelayDate;
    }

    public String getNaviDelayDate() {
        return naviDelayDate;
    }

    public void setDrawerDelayDate(String drawerDelayDate) {
        this.drawerDelayDate = drawerDelayDate;
    }

    public void setNaviDelayDate(String naviDelayDate) {
        this.naviDelayDate = naviDelayDate;
    }
}
