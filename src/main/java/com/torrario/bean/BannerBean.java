/*
 * Gson target for a banner reply: a list of items, each holding one image URL, which BannerView
 * draws.
 */
package com.torrario.bean;

import java.util.List;

public class BannerBean {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
