/*
 * Resolves the device location through a fallback chain and reports the result only through
 * Callback.onSuccess, never through a failure call. getLocationInfo first asks GdLocationUtils for
 * a fix. If that fails, it queries IpLocationUtils with source code 1. If that lookup fails or its
 * reply cannot be parsed as JSON, it queries again with code 2. getLocationFromResult turns each
 * source's result into a LocationObj tagged with the matching LocationFrom name. The instance is a
 * process-wide singleton that keeps the Context it was first created with.
 */
package com.callevel.gaode_navilbs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {
    private static final String TAG = LocationUtils.class.getSimpleName();

    private Context mContext;

    private static LocationUtils mNetLocationUtils;

    private LocationUtils(Context c) {
        mContext = c;
    }

    /**
     * Lazily creates the shared instance. The Context passed on later calls is ignored, so the
     * first caller's Context is kept.
     */
    public static LocationUtils getInstance(Context c) {
        if (null == mNetLocationUtils) {
            mNetLocationUtils = new LocationUtils(c);
        }
        return mNetLocationUtils;
    }

    public enum LocationFrom {
        GD,// 高德地图
        SINA,//新浪网络地址
        TAOBAO,//淘宝网络地址
        ERROR//地址获取错误
    }

    public interface Callback {
        void onSuccess(LocationObj location);
    }

    public void getLocationInfo(final Callback callbacks) {
        GdLocationUtils.getInstance(mContext, new GdLocationUtils.Callback() {

            @Override
            public void onSuccess(GDLocationObj mLocateInfo) {
                // The GD result is converted here. A non-numeric accuracy or coordinate string
                // throws inside this callback, and since it is not caught here, it does not lead
                // to the IP fallback.
                callbacks.onSuccess(getLocationFromResult(LocationFrom.GD, mLocateInfo));

            }

            @Override
            public void onFailure(String error) {
                getLocationBySina(callbacks);
            }
        }).startLocateInfo();

    }

    private void getLocationBySina(final Callback mCallback) {
        IpLocationUtils.getInstance(mContext).getLocationByIp(new IpLocationUtils.Callback() {

            @Override
            public void onSuccess(String result) {
                // A null result means the reply was not valid JSON. That case is treated like a
                // network failure and moves on to the Taobao lookup.
                LocationObj sinaLocation = getLocationFromResult(LocationFrom.SINA, result);
                if (sinaLocation == null) {
                    getLocationByTaobao(mCallback);
                } else {
                    mCallback.onSuccess(sinaLocation);
                }
            }

            @Override
            public void onFailure(String error) {
                getLocationByTaobao(mCallback);
            }
        }, 1);
    }

    private void getLocationByTaobao(final Callback mCallback) {
        IpLocationUtils.getInstance(mContext).getLocationByIp(new IpLocationUtils.Callback() {

            @Override
            public void onSuccess(String result) {
                mCallback.onSuccess(getLocationFromResult(LocationFrom.TAOBAO, result));
            }

            @Override
            public void onFailure(String error) {
                // Even on failure the callback gets a LocationObj, because the error text is
                // parsed as JSON. If that parse fails, every string field stays null and the
                // coordinates stay 0.
                mCallback.onSuccess(getLocationFromResult(LocationFrom.TAOBAO, error));
            }
        }, 2);
    }

    /**
     * Builds a fresh LocationObj per call and casts result by source: a GDLocationObj for GD, a
     * JSON string for SINA and TAOBAO. Only the GD path fills coordinates and accuracy. The IP
     * paths copy just province and country, and only when those keys exist.
     */
    private LocationObj getLocationFromResult(LocationFrom from, Object result) {
        LocationObj locationObj = new LocationObj();
        if (from == LocationFrom.GD) {
            GDLocationObj gdLocationObj = (GDLocationObj) result;
            locationObj.setLocationAccurancy(Float.parseFloat(gdLocationObj.getLocationAccurancy()));
            locationObj.setLocationLat(Double.valueOf(gdLocationObj.getLocationLat()));
            locationObj.setLocationlng(Double.valueOf(gdLocationObj.getLocationlng()));
            locationObj.setLocationCity(gdLocationObj.getLocationCity());
            locationObj.setLocationProvince(gdLocationObj.getLocationProvince());
            locationObj.setLocationCountry(gdLocationObj.getLocationCountry());
            locationObj.setLocationDes(gdLocationObj.getLocationDes());
            locationObj.setLocationfrom(LocationFrom.GD.name());
            locationObj.setLocationPOI(gdLocationObj.getLocationPOI());
        } else if (from == LocationFrom.SINA) {
            String sinaString = (String) result;
            // A JSON parse failure yields null, so the caller can move on to the next source.
            try {
                JSONObject sinaObject = new JSONObject(sinaString);
                if (sinaObject.has("province")) {
                    locationObj.setLocationProvince(sinaObject.getString("province"));
                }
                if (sinaObject.has("country")) {
                    locationObj.setLocationCountry(sinaObject.getString("country"));
                }
                locationObj.setLocationfrom(LocationFrom.SINA.name());
            } catch (JSONException e) {
                return null;
            }
        } else if (from == LocationFrom.TAOBAO) {
            String taobaoString = (String) result;
            // Unlike the SINA branch, a parse failure here is swallowed and the partly filled
            // object is still returned. No further source follows this one.
            try {
                JSONObject sinaObject = new JSONObject(taobaoString);
                if (sinaObject.has("province")) {
                    locationObj.setLocationProvince(sinaObject.getString("province"));
                }
                if (sinaObject.has("country")) {
                    locationObj.setLocationCountry(sinaObject.getString("country"));
                }
                locationObj.setLocationfrom(LocationFrom.TAOBAO.name());
            } catch (JSONException e) {
            }
        }

        return locationObj;

    }
}
