/*
 * Singleton client for the server API, with one method per endpoint and a fixed numeric tag each;
 * the tag comes back in the callback so one receiver can handle several calls. Every request goes
 * through post. post adds the stored appSid and userId, appends the name-value pairs, and sends a
 * form to the host from settings, or API_HOST if none is set. Replies arrive on OkHttp's thread
 * through OkHttpWrapper.
 */
package com.torrario.net;

import android.app.Activity;
import android.os.Build;

import com.torrario.info.ApkInfo;
import com.torrario.okhttp.OkHttpWrapper;
import com.torrario.okhttp.OkHttpWrapper.HttpResultCallBack;
import com.torrario.sharedPreferences.SPAccounts;
import com.torrario.sharedPreferences.SPSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器接口，每个接口一个tag；地址默认为线上服务器，设置"apiHost"可指向其他服务器
 */
public class HttpApi {

    /**
     * Endpoint paths are appended directly to the host, so this value and any apiHost override
     * must end with a slash.
     */
    public static final String API_HOST = "https://carapp.example/android/";

    /**
     * Created eagerly; it holds no state, so every call builds its request on its own.
     */
    private static final HttpApi sInstance = new HttpApi();

    public static HttpApi getInstance() {
        return sInstance;
    }

    /** 带上登录信息提交，参数按名、值成对 */
    private void post(int tag, String path, HttpResultCallBack callBack, String... params) {
        Map<String, String> map = new HashMap<>();
        // Session fields go in first, so an extra pair with the same name replaces them.
        map.put("appSid", SPAccounts.getString("appSid", ""));
        map.put("userId", SPAccounts.getString("userId", ""));
        // Pairs are read two at a time and an odd trailing name is dropped: for ("page","2","x")
        // the loop stops at i=2 because 3 < 3 is false, so only page=2 is sent.
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // apiHost is read on every call, so a changed value takes effect on the next request.
        OkHttpWrapper.post(tag, SPSettings.getString("apiHost", API_HOST) + path, map, callBack);
    }

    /** 获取新版本 */
    public void getAppVersion(HttpResultCallBack callBack) {
        post(10050, "app/getAppVersion", callBack);
    }

    /** 车辆列表 */
    public void getCarList(HttpResultCallBack callBack) {
        post(10004, "car/getCarList", callBack);
    }

    /** 设置默认车辆 */
    public void setDefaultCar(HttpResultCallBack callBack, String carId) {
        post(10005, "car/setDefaultCar", callBack, "carId", carId);
    }

    /** 上一次行车 */
    public void getFinalDriving(HttpResultCallBack callBack) {
        // Uses the car saved by SPAccounts.putChooseCar; with none saved, an empty carId is sent.
        post(10057, "car/getFinalDriving", callBack, "carId", SPAccounts.getString("carId", ""));
    }

    /** 积分 */
    public void queryIntegral(HttpResultCallBack callBack) {
        post(10020, "integral/queryIntegral", callBack);
    }

    /** 广告图 */
    public void getBanner(HttpResultCallBack callBack, String positionId) {
        post(20047, "banner/getBanner", callBack, "positionId", positionId);
    }

    /** 流量卡剩余天数 */
    public void RateOfFlowInformation(HttpResultCallBack callBack, String deviceId) {
        post(20034, "card/rateOfFlowInformation", callBack, "deviceId", deviceId);
    }

    /** 流量卡支持的功能 */
    public void InquiryBlockFunction(HttpResultCallBack callBack, String deviceId) {
        post(20035, "card/inquiryBlockFunction", callBack, "deviceId", deviceId);
    }

    /** 上传手机信息 */
    public void uploadMobileInfo(HttpResultCallBack callBack, Activity activity) {
        // The version code goes out as decimal text, for example "0" when ApkInfo could not read
        // it.
        post(30043, "member/uploadMobileInfo", callBack, "model", Build.MODEL,
                "os", "Android " + Build.VERSION.RELEASE, "appVersion", String.valueOf(ApkInfo.VERSION_CODE));
    }

    /** 资讯列表 */
    public void getInfomationList(String page, HttpResultCallBack callBack) {
        post(30027, "information/getInfomationList", callBack, "page", page);
    }

    /** 资讯点赞("1")或阅读("2")，返回新的数量 */
    public void doGoodInfomation(String id, String type, HttpResultCallBack callBack) {
        post(30028, "information/doGoodInfomation", callBack, "id", id, "type", type);
    }
}
