/*
 * Shows a short toast from any thread by posting it to the main looper, using BaseApplication's
 * context instead of an activity.
 */
package com.torrario.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torrario.base.BaseApplication;

/**
 * 可在任意线程调用的提示
 */
public class CommonToast {

    public static void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
