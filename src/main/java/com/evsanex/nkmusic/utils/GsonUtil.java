package com.evsanex.nkmusic.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Parses server JSON into beans.
 */
public class GsonUtil {

    /**
     * Gson is thread-safe, so one shared instance serves all calls.
     */
    private static Gson gson = new Gson();

    /**
     * Returns null when the JSON does not match the bean.
     */
    public static <T> T getBean(String json, Class<T> cls) {
        try {
            // Also returns null when json is null or empty.
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
