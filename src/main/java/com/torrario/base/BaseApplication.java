/*
 * Keeps the application in a static field for code that has no Context of its own. onCreate sets
 * the field, so getContext returns null before then. sidInvalid ends the session by clearing
 * stored account data and starting MainActivity with its logout action.
 */
package com.torrario.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.torrario.activity.main.MainActivity;
import com.torrario.sharedPreferences.SPAccounts;

public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    /** 登录失效：清除账户信息并回到主页注销 */
    public static void sidInvalid(Activity activity) {
        SPAccounts.clear();
        activity.startActivity(new Intent(activity, MainActivity.class).setAction(MainActivity.ACTION_LOGOUT));
    }
}
