/*
 * Gson target holding the total point count from the integral reply.
 */
package com.torrario.bean;

public class IntegralBean {

    private int totalPoint;

    public int getTotalPoint() {
        return totalPoint;
    }
}
