/*
 * Sends usage events to an analytics tracker through static methods that share one tracker and one
 * parameter map. Each report method calls initialize first when no tracker is held yet, then sends
 * a fixed category and action with a null label and value 0. Every failure is caught and printed,
 * so reporting never throws to the caller.
 */
package com.lenovo.safespeed.util;

import android.content.Context;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

public class TrackEvent {

    // RAM Boost
    private static final String CATEGORY_APP_MANAGER = "app_manager";
    private static final String SDCARD_SCAN = "start_scan";
    private static final String DOWNLOADSAFE = "downloadlesafe";
    
    static final String TAG = "yhh";
    /**
     * Set by initialize and kept for the process; a null here is what makes the report methods
     * initialize on first use.
     */
    private static AnalyticsTracker mTracker = null;
    /**
     * Built once in initialize and passed unchanged with every event.
     */
    private static ParamMap mParamMap = null;

    public static void initialize(Context mContext) {
        try {
            mTracker = AnalyticsTracker.getInstance();
            // getInstance returns a shared tracker, so one already set up elsewhere is reused
            // instead of being initialized twice.
            if (mTracker.isTrackerInitialized()) {
                Log.d(TAG, "isTrackerInitialized!!!!!!!!!!!");
            } else {
                mTracker.initialize(mContext);
            }

            mParamMap = new ParamMap();
            mParamMap.put(5, "SPECIAL_TOKEN", "YOUR_SPECIAL_TOKEN");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void reportDownload(Context mContext) {
        try {
            if (mTracker == null) {
                // Lazy start: callers need not call initialize first, and only the first call pays
                // its cost.
                initialize(mContext);
            }
            // Category DOWNLOADSAFE with action downloadsafecenter; the other report methods
            // differ only in these two strings.
            mTracker.trackEvent(
                    DOWNLOADSAFE,
                    "downloadsafecenter",
                    null,
                    0,
                    mParamMap);
          } catch (Exception e) {
              e.printStackTrace();
          }
        
    }
    // RAM Boost
    public static void reportClickOneKeyEndTask(Context mContext) {
        try {
            if (mTracker == null) {
                initialize(mContext);
            }
            mTracker.trackEvent(
                    CATEGORY_APP_MANAGER,
                    "Click_One_Key_End_Task_Count",
                    null,
                    0, mParamMap);
          } catch (Exception e) {
              e.printStackTrace();
          }
        
    }

    // RAM Boost btn for shortcut
    public static void reportClickOneKeyEndTaskInShortcut(Context mContext) {
        try {
            if (mTracker == null) {
                initialize(mContext);
            }
            
            mTracker.trackEvent(
                    CATEGORY_APP_MANAGER,
                    "ClickOneKeyEndTaskInShortcut",
                    null,
                    0, mParamMap);
          } catch (Exception e) {
              e.printStackTrace();
          }
    }
    
    public static void reportScan(Context mContext) {
        try {
            if (mTracker == null) {
                initialize(mContext);
            }
            
            mTracker.trackEvent(
                    SDCARD_SCAN,
                    "StartScanSDcard",
                    null,
                    0, mParamMap);
          } catch (Exception e) {
              e.printStackTrace();
          }
    }

    public static void trackPause(Context mContext) {
        try {
            if (mTracker == null) {
                initialize(mContext);
            }
            
            // Pause and resume forward the caller's context to the tracker and share the same lazy
            // initialization as the event methods.
            mTracker.trackPause(mContext);
          } catch (Exception e) {
              e.printStackTrace();
          }
    }

    public static void trackResume(Context mContext) {
        try {
            if (mTracker == null) {
                initialize(mContext);
            }
            
            mTracker.trackResume(mContext);
          } catch (Exception e) {
              e.printStackTrace();
          }
    }
}
