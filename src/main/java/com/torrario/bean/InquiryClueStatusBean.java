/*
 * Gson target for a status code under obj. Only the inner ObjBean is Serializable, so it, not the
 * outer class, can be put into an Intent or Bundle.
 */
package com.torrario.bean;

import java.io.Serializable;

public class InquiryClueStatusBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean implements Serializable {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
