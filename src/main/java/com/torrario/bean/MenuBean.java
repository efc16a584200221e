/*
 * Plain holder for one menu entry. Unlike the server beans it has setters, so it is filled in
 * code; logo is an int.
 */
package com.torrario.bean;

public class MenuBean {

    private String title;
    private String describe;
    private int logo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
}
