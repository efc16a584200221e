/*
 * Stand-in for the Ximalaya audio SDK's player, which no registry serves: it keeps a play list,
 * the current track and whether it is playing; it makes no sound.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class XmPlayerManager {

    private static final XmPlayerManager sInstance = new XmPlayerManager();

    private List<Track> mPlayList = new ArrayList<>();
    private int mIndex = -1;
    private boolean mPlaying;

    public static XmPlayerManager getInstance(Context context) {
        return sInstance;
    }

    public void playList(List<Track> list, int startIndex) {
        mPlayList = new ArrayList<>(list);
        mIndex = startIndex;
        mPlaying = startIndex >= 0 && startIndex < mPlayList.size();
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public Track getCurrentTrack() {
        return mIndex >= 0 && mIndex < mPlayList.size() ? mPlayList.get(mIndex) : null;
    }
}
