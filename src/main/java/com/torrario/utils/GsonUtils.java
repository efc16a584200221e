/*
 * Pulls the obj member out of a server reply and maps it with one shared Gson, either as a single
 * bean or as a list of beans.
 */
package com.torrario.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取服务器返回的obj
 */
public class GsonUtils {

    private static final Gson sGson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        // Returns null when obj is missing or JSON null.
        return sGson.fromJson(obj(json), cls);
    }

    public static <T> List<T> jsonToBeans(String json, Class<T> cls) {
        List<T> beans = new ArrayList<>();
        JsonElement obj = obj(json);
        // A missing or non-array obj gives an empty list, never null.
        if (obj != null && obj.isJsonArray()) {
            for (JsonElement element : obj.getAsJsonArray()) {
                beans.add(sGson.fromJson(element, cls));
            }
        }
        return beans;
    }

    private static JsonElement obj(String json) {
        // The reply must be a JSON object; otherwise getAsJsonObject throws.
        return JsonParser.parseString(json).getAsJsonObject().get("obj");
    }
}
