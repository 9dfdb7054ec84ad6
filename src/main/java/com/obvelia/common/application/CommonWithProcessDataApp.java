package com.obvelia.common.application;

import android.app.Application;

import com.j256.ormlite.support.ConnectionSource;
import com.obvelia.common.model.processData.ProcessDataOperator;
import com.obvelia.common.model.processData.ProcessDataProviderOperator;
import com.obvelia.common.model.processData.entities.ProcessDataConfig;

/**
 * Application base of an app whose processes share values through its
 * BaseProcessDataContentProvider: SharedPreferences-backed and database-backed.
 */
public abstract class CommonWithProcessDataApp extends Application {

    private static CommonWithProcessDataApp instance;
    private static ProcessDataOperator spOperator;
    private static ProcessDataOperator dbOperator;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ProcessDataConfig config = getProcessDataConfig();
        spOperator = new ProcessDataProviderOperator(this, config.getSpUri());
        dbOperator = new ProcessDataProviderOperator(this, config.getDbUri());
    }

    /**
     * @return the provider's SP and DB URIs
     */
    public abstract ProcessDataConfig getProcessDataConfig();

    /**
     * @return the database the provider keeps the DB values in
     */
    public abstract ConnectionSource getConnectionSource();

    public static CommonWithProcessDataApp getInstance() {
        return instance;
    }

    /**
     * @return the SharedPreferences-backed values; null before onCreate
     */
    public static ProcessDataOperator getProcessDataSPOperator() {
        return spOperator;
    }

    /**
     * @return the database-backed values; null before onCreate
     */
    public static ProcessDataOperator getProcessDataDBOperator() {
        return dbOperator;
    }
}
