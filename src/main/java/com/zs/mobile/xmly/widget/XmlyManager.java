/*
 * Lazily created, process-wide holder for the player SDK's XmPlayerManager. Callers get the
 * manager itself and the track it is currently playing.
 */
package com.zs.mobile.xmly.widget;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * 喜马拉雅播放管理
 */
public class XmlyManager {

    private static XmlyManager sInstance;

    private final XmPlayerManager mPlayerManager;

    private XmlyManager(Context context) {
        mPlayerManager = XmPlayerManager.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the application
     * context is stored instead of the caller's, so no screen is kept alive by the singleton.
     */
    public static synchronized XmlyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmlyManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public XmPlayerManager getPlayManager() {
        return mPlayerManager;
    }

    /** 当前播放的声音，没有时为null */
    public Track getCurrPlayTrack() {
        return mPlayerManager.getCurrentTrack();
    }
}
