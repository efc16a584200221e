/*
 * Writes a URL to the debug log under the given tag.
 */
package com.torrario.utils;

import android.util.Log;

public class LogUtils {

    public static void showUrl(String tag, String url) {
        Log.d(tag, url);
    }
}
