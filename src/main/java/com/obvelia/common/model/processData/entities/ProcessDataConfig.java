package com.obvelia.common.model.processData.entities;

/**
 * The two content URIs, each ending in "/", under which the app's provider keeps the cross-process
 * values: one backed by SharedPreferences, one by the ormlite database.
 */
public class ProcessDataConfig {

    private String spUri;
    private String dbUri;

    public ProcessDataConfig(String spUri, String dbUri) {
        this.spUri = spUri;
        this.dbUri = dbUri;
    }

    public String getSpUri() {
        return spUri;
    }

    public String getDbUri() {
        return dbUri;
    }
}
