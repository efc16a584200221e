/*
 * Singleton wrapper over LocalBroadcastManager. Receivers registered here get only broadcasts sent
 * within this process, and each must be unregistered through the same manager to stop delivery. It
 * holds no state; each call looks up LocalBroadcastManager from the given context.
 */
package com.torrario.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播
 */
public class BroadCastManager {

    private static final BroadCastManager sInstance = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return sInstance;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
