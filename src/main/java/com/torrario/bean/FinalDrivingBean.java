/*
 * Gson target for a last-drive summary. accOffTime and score are numbers. Mileage, time, oil and
 * average oil come in as strings, so any numeric formatting is up to the caller.
 */
package com.torrario.bean;

public class FinalDrivingBean {

    private long accOffTime;
    private int score;
    private String mileage;
    private String time;
    private String oil;
    private String averageOil;

    public long getAccOffTime() {
        return accOffTime;
    }

    public int getScore() {
        return score;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTime() {
        return time;
    }

    public String getOil() {
        return oil;
    }

    public String getAverageOil() {
        return averageOil;
    }
}
