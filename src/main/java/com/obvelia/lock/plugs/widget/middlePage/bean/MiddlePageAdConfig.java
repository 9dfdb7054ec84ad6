package com.obvelia.lock.plugs.widget.middlePage.bean;

/**
 * One rule of the online parameter "middlepage_ad_config" (a JSON list, read with Gson, so the
 * field names are its keys): the show type, and for a type other than 0 the time window
 * ("yyyy-MM-dd HH:mm") in which it applies.
 */
public class MiddlePageAdConfig {

    private int showType;
    private String startTime;
    private String endTime;

    public int getShowType() {
        return showType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
