/*
 * trim removes all characters up to a space, so tabs and newlines alone also count as blank.
 */
package com.torrario.utils;

public class VerifyUtils {

    /** null或空白 */
    public static boolean isNull(String str) {
        return str == null || str.trim().isEmpty();
    }
}
