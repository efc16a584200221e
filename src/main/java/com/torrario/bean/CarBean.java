/*
 * Gson target for one car. Fields have only getters, so values come from JSON.
 * SPAccounts.putChooseCar copies all five fields into account preferences.
 */
package com.torrario.bean;

public class CarBean {

    private String id;
    private String carNum;
    private String carLogo;
    private String deviceId;
    private int obdOperate;

    public String getId() {
        return id;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getObdOperate() {
        return obdOperate;
    }
}
