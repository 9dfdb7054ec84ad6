package com.obvelia.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson helpers for the server's JSON answers, whose status code sits in "result".
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T loadAs(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T loadAs(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static boolean isGoodJson(String json) {
        if (json == null || json.trim().length() == 0) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return the answer's "result" code, or "" when it has none
     */
    public static String getResult(String json) {
        return getResult(json, "result");
    }

    /**
     * @return the member key of the JSON object json, as text (JSON text for objects and arrays),
     * or "" when there is none
     */
    public static String getResult(String json, String key) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
