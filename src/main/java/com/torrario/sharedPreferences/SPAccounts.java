/*
 * Static access to the "accounts" preferences file, which holds session values such as appSid,
 * userId and the chosen car. Each call gets the preferences from BaseApplication's context, so it
 * works only after Application.onCreate.
 */
package com.torrario.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrario.base.BaseApplication;
import com.torrario.bean.CarBean;

/**
 * 账户信息
 */
public class SPAccounts {

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /** 保存选中的车辆，空的CarBean清除选中 */
    public static void putChooseCar(CarBean carBean) {
        // All five values go in one apply, so readers see them change together. Null strings
        // remove their keys, while obdOperate becomes 0; the device id is stored under carDId.
        sp().edit().putString("carId", carBean.getId())
                .putString("carNum", carBean.getCarNum())
                .putString("carLogo", carBean.getCarLogo())
                .putString("carDId", carBean.getDeviceId())
                .putInt("obdOperate", carBean.getObdOperate())
                .apply();
    }

    public static void clear() {
        // Removes every key, including the selected car; BaseApplication.sidInvalid calls this
        // when the session is invalid.
        sp().edit().clear().apply();
    }
}
