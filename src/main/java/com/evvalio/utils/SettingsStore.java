/*
 * Key-value store over three backends: a private SharedPreferences file, Settings.System through
 * the ContentResolver, and a DataBaseInfoManager table where every value is a string and booleans
 * are kept as "1" or "0". Most typed getters and setters go to the table, including getBooleanPref
 * despite its name. importPrefsFromXml moves an old preferences file into the table once and then
 * deletes it.
 */
package com.evvalio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class SettingsStore {

    private Context context;
    private ContentResolver resolver;
    private SharedPreferences prefs;
    public DataBaseInfoManager dbManager;

    /**
     * Shared instance made by getInstance; the public constructor still lets callers build
     * separate ones.
     */
    private static SettingsStore instance;

    public SettingsStore(Context context) {

        this.context = context;
        prefs = this.context.getSharedPreferences("share_use_unlock_2_9_6", Context.MODE_PRIVATE);

        resolver = this.context.getContentResolver();
        dbManager = new DataBaseInfoManager(context);
    }

    public static SettingsStore getInstance(Context context) {
        // The first caller's context is kept; contexts passed later are ignored.
        if (instance == null)
            instance = new SettingsStore(context);
        return instance;
    }

    /**
     * Reads is_using_setting from Settings.System; returns null when it is unset.
     */
    public synchronized String getUsingSetting() {
        return getSystemString("is_using_setting");
    }

    public void setIntValue(String key, int value) {

        updateDbValue(key, String.valueOf(value));
    }

    public void putStringPref(String key, String value) {
        // commit writes synchronously, and its boolean result is discarded.
        prefs.edit().putString(key, value).commit();
    }

    public void setBooleanValue(String key, boolean value) {
        int toInt = 0;
        if (value)
            toInt = 1;

        setIntValue(key, toInt);
    }

    public boolean getBooleanPref(String key) {

        // Reads the db table, not the preferences file; a missing value means false.
        return getBooleanValue(key, false);

    }

    public String getDbValue(String key) {
        return dbManager.getValueKeyFromSqlite(key);
    }

    public String getStringPref(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {

        String value = getDbValue(key);
        // Only exactly "0" or "1" is recognised; "", "true" or anything else returns defaultValue.
        if (value.equals("0")) {
            return false;
        } else if (value.equals("1")) {
            return true;
        } else {
            return defaultValue;
        }
    }

    public void updateDbValue(String key, String value) {
        dbManager.updateValueByKeyToSqlite(key, value);
    }

    public void putSystemBoolean(String key, boolean value) {
        int intVal = 0;
        if (value)
            intVal = 1;

        // Writing Settings.System needs the WRITE_SETTINGS permission.
        Settings.System.putInt(resolver, key, intVal);
    }

    public boolean hasDbValue(String key) {

        String value = getDbValue(key);
        // An empty stored value counts as absent.
        if (value.equals(""))
            return false;
        else
            return true;
    }

    public String getSystemString(String key) {

        return Settings.System.getString(resolver, key);
    }

    public void copyAssetToSdcard(String assetName, String filePath) {

        InputStream is = null;
        FileOutputStream fo = null;
        byte[] buffer = new byte[1024];

        File file = new File(filePath);
        // An existing target is removed so no old bytes remain past the new end.
        if (file.exists()) {
            file.delete();
        }

        try {
            is = context.getAssets().open(assetName);

            fo = new FileOutputStream(file);

            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                // a failed write is reported, the partial target is removed and the copy ends
                try {
                    fo.write(buffer, 0, count);
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    throw e;
                }
            }

            is.close();
            fo.close();

        } catch (FileNotFoundException e) {
            if (AppConfig.LOG_ERROR)
                Log.e("FileSpUtils", "copyAssertFileToTcard() FileNotFoundException");
        } catch (IOException e) {
            if (AppConfig.LOG_ERROR)
                Log.e("FileSpUtils", "copyAssertFileToTcard(), not find src files");
        } finally {
            try {
                // Streams already closed above are closed again here; a second close has no
                // effect.
                if (is != null)
                    is.close();
                if (fo != null)
                    fo.close();
            } catch (IOException exx) {
                if (AppConfig.LOG_ERROR)
                    Log.e("FileSpUtils", "copyAssertFileToTcard() IOException");
            }
        }
    }

    public void putSystemString(String key, String value) {
        Settings.System.putString(resolver, key, value);
    }

    public boolean getSystemBoolean(String key) {

        int value = Settings.System.getInt(resolver, key, 0);

        // A missing key reads as 0, so only a stored 1 gives true.
        if (value == 1)
            return true;
        else
            return false;
    }

    public boolean importPrefsFromXml(String prefsName) {

        // Fixed path of the app's own preferences file for prefsName.
        String path = new StringBuilder()
                .append("/data/data/com.evvalio.unlock/shared_prefs/")
                .append(prefsName).append(".xml").toString();

        File prefFile = new File(path);
        boolean isParsed = false;

        if (!prefFile.exists())
            return isParsed;

        org.dom4j.io.SAXReader builder = new org.dom4j.io.SAXReader();
        org.dom4j.Document document = null;

        try {
            document = builder.read(prefFile);
        } catch (Exception ex) {
            // If the file cannot be parsed, nothing is imported and the file is kept.
            return isParsed;
        }

        SharedPreferences pref = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Iterator iter = document.getRootElement().elementIterator();
        while (iter.hasNext()) {
            org.dom4j.Element element = (org.dom4j.Element) iter.next();
            String key = element.attribute("name").getText();
            // SharedPreferences getters throw ClassCastException when the stored type differs, so
            // boolean, then string, then int is tried until one fits; values of other types end at
            // the printed trace.
            try {
                boolean value = pref.getBoolean(key, false);
                setBooleanValue(key, value);
            } catch (Exception ex) {

                try {
                    String value = pref.getString(key, "");
                    updateDbValue(key, value);
                } catch (Exception ey) {

                    try {
                        int integer = pref.getInt(key, 0);
                        setIntValue(key, integer);
                    } catch (Exception ez) {
                        ez.printStackTrace();
                    }
                }
            }
        }

        isParsed = true;
        // Deleting the file makes the import happen only once; the method returns true even if
        // some keys failed.
        prefFile.delete();

        return true;
    }

}
