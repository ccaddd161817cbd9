/*
 * Shares one Gson instance for all JSON work and offers typed parse helpers through a singleton.
 */
package com.velnodex.worker.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 共用实例与解析
 */
public class GsonUtils {
    private static final Gson gson = new Gson();
    private static final GsonUtils instance = new GsonUtils();

    public static Gson getGsonInstance() {
        return gson;
    }

    public static GsonUtils getInstance() {
        return instance;
    }

    public <T> T parseJson(String json, Class<T> clazz) {
        // Unlike getObjectList, parse errors propagate here as exceptions.
        return gson.fromJson(json, clazz);
    }

    /** JSON 数组转列表，空串或格式不对时返回 null */
    public <T> List<T> getObjectList(String json, Class<T> clazz) {
        try {
            // getParameterized builds List<clazz> at runtime. With a raw List type, Gson would
            // produce map objects instead of clazz instances.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
