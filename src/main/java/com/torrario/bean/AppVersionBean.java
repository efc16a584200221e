/*
 * Gson target for a version reply: an int version code and a download URL.
 */
package com.torrario.bean;

public class AppVersionBean {

    private int versionCode;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
