/*
 * One news item as parsed from the list reply, Serializable so it can be passed between screens.
 * likeNum is the only field with a setter, so after a like request the caller can write back the
 * new count without parsing the item again.
 */
package com.torrario.bean.social;

import java.io.Serializable;

public class InfoMationInfo implements Serializable {

    private String id;
    private String infTitle;
    private int likeNum;
    private int readNum;
    private String infContentUrl;

    public String getId() {
        return id;
    }

    public String getInfTitle() {
        return infTitle;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getInfContentUrl() {
        return infContentUrl;
    }
}
