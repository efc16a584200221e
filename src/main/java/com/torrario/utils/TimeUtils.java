/*
 * Formats times in the device's default time zone and locale, with a new SimpleDateFormat on each
 * call, so no formatter is shared between threads.
 */
package com.torrario.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 毫秒 -> "yyyy-MM-dd HH:mm" */
    public static String timeFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm" -> "yyyy-MM-dd" */
    public static String dateFormat(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            // Text that does not match the pattern is returned as given, not null.
            return time;
        }
    }
}
