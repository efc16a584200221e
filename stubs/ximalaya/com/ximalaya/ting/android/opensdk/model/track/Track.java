/*
 * Stand-in for the Ximalaya audio SDK's Track, which no registry serves: only the members this app calls.
 */
package com.ximalaya.ting.android.opensdk.model.track;

public class Track {

    private String trackTitle;
    private String coverUrlSmall;

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }
}
