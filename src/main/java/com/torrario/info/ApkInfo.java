/*
 * Reads this app's installed version code once, when the class first loads, and keeps it in a
 * constant; a failed package lookup gives 0. It needs BaseApplication's context, so first use must
 * come after Application.onCreate.
 */
package com.torrario.info;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torrario.base.BaseApplication;

/**
 * 已安装的版本
 */
public class ApkInfo {

    public static final int VERSION_CODE = getVersionCode();

    private static int getVersionCode() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
