/*
 * Static access to the "settings" preferences file, used for values such as apiHost and the last
 * known location. Each call gets the preferences from BaseApplication's context.
 */
package com.torrario.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrario.base.BaseApplication;

import java.util.HashMap;
import java.util.List;

/**
 * 应用设置
 */
public class SPSettings {

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Only Long is stored as a number. Every other value, including Integer and Boolean, is
        // stored as String.valueOf text and must be read with getString: put("n", 5) is read back
        // as "5".
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** 以JSON列表保存的数据 */
    public static List<HashMap<String, Object>> getDataList(String key) {
        // With nothing saved, Gson parses null and returns null, not an empty list. JSON numbers
        // come back as Double inside the maps.
        return new Gson().fromJson(sp().getString(key, null), new TypeToken<List<HashMap<String, Object>>>() {
        }.getType());
    }
}
