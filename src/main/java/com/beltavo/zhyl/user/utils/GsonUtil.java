package com.beltavo.zhyl.user.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for parsing JSON text that doesn't come through Retrofit.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
