/*
 * Gson target in which obj is a plain string, not a nested object.
 */
package com.torrario.bean;

public class PublishBean {

    private String obj;

    public String getObj() {
        return obj;
    }
}
