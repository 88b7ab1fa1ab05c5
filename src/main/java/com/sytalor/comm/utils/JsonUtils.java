/*
 * Converts between JSON text and Java objects with Gson, and reads single values from org.json
 * JSONObjects with a fallback for missing keys. fromJson, fromJsonType, toJson and toJsonArray
 * share one Gson and return null instead of throwing. The JSONObject getters check has(key) first,
 * so only a present value of the wrong type makes them throw.
 */
package com.sytalor.comm.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 */
public class JsonUtils {

    /**
     * Shared by fromJson, fromJsonType, toJson and toJsonArray; a Gson instance can be used from
     * several threads.
     */
    private static final Gson GSON = new Gson();


    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {

            // Returns null for unparsable text, and Gson also gives null for null or empty input.
            t = GSON.fromJson(json, classOfT);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJsonType(String json, TypeToken<T> typeToken) {
        T t = null;
        try {
            // Takes a TypeToken so generic targets such as a list of some bean keep their element
            // type.
            t = GSON.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static ParameterizedType newParameterizedType(final Class rawType,
                                                         final Type... typeArguments) {
        // Builds a Type for Gson by hand, e.g. newParameterizedType(List.class, Foo.class) stands
        // for List<Foo>; the owner type is null, as for a top-level class.
        return new ParameterizedType() {
            public Type getRawType() {
                return rawType;
            }

            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public static String getString(JSONObject json, String key)
            throws JSONException {
        if (json.has(key)) {
            // Android's getString also turns non-string values into text, e.g. a number 5 becomes
            // "5".
            return json.getString(key);
        } else {
            return "";
        }
    }

    public static String getStringOrDefault(JSONObject json, String key,
                                            String defaultValue) throws Exception {
        if (json.has(key)) {
            return json.getString(key);
        }
        return defaultValue;
    }

    public static Long getLongOrNull(JSONObject json, String key)
            throws Exception {
        if (json.has(key)) {
            // Boxed so a missing key can be told apart from 0.
            return json.getLong(key);
        }
        return null;
    }

    public static Long getLongOrDefault(JSONObject json, String key,
                                        long defaultValue) throws Exception {
        return json.has(key) ? json.getLong(key) : defaultValue;
    }

    public static int getInt(JSONObject json, String key) throws Exception {
        if (json.has(key)) {
            return json.getInt(key);
        } else {
            return 0;
        }
    }

    public static int getIntOrDefault(JSONObject json, String key,
                                      int defaultValue) throws Exception {
        return json.has(key) ? json.getInt(key) : defaultValue;
    }

    public static Double getDoubleOrNull(JSONObject json, String key) throws JSONException {

        // Mixing double with null makes the expression type Double, so the missing case returns
        // null without unboxing.
        return json.has(key) ? json.getDouble(key) : null;
    }

    public static boolean getBooleanOrDefault(JSONObject json, String key,
                                              boolean defaultValue) throws JSONException {
        return json.has(key) ? json.getBoolean(key) : defaultValue;
    }

    public static Double getDoubleOrDefault(JSONObject json, String key,
                                            Double defaultValue) throws Exception {
        // Double.valueOf keeps both branches Double; with a bare getDouble the result would be
        // unboxed and a null defaultValue would throw.
        return json.has(key) ? Double.valueOf(json.getDouble(key)) : defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject json, String key)
            throws Exception {
        // Null when missing; throws if the key holds something other than an object.
        return json.has(key) ? json.getJSONObject(key) : null;
    }

    public static String toJson(Object src) {
        String json = null;
        try {
            json = GSON.toJson(src);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String toJsonExcluding(Object src, final String[] excludedFields) {
        // Builds a new Gson each call; fields are skipped by name alone, in any class reached
        // while serialising, and a null array skips nothing. Errors are not caught here, unlike
        // toJson.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            public boolean shouldSkipField(FieldAttributes f) {

                if( excludedFields != null ) {
                    for (String field : excludedFields) {
                        if (f.getName().equals(field)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        return gson.toJson(src);
    }

    public static String toJsonArray(Object src) {
        String json = null;

        try {
            // Serialises with Gson, then reparses as a JSONArray; if src does not serialise to an
            // array, the JSONException is caught and null is returned.
            json = new JSONArray(GSON.toJson(src)).toString();
        } catch(JSONException jse) {
            jse.printStackTrace();
        }

        return json;
    }
}
