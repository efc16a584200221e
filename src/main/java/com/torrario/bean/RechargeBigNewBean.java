/*
 * Gson target nesting a day count under obj.
 */
package com.torrario.bean;

public class RechargeBigNewBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        /** 剩余天数 */
        private int days;

        public int getDays() {
            return days;
        }
    }
}
