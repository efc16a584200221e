/*
 * Neither class declares fields, so Gson fills nothing from a reply parsed into them.
 */
package com.torrario.bean;

public class RechargeBigBean {

    public static class ObjBean {
    }
}
