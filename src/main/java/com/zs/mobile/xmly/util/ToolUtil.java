/*
 * Spins a view endlessly around its own centre at constant speed, one full turn every eight
 * seconds.
 */
package com.zs.mobile.xmly.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ToolUtil {

    /** 不停旋转 */
    public static void startRotateAnim(Context context, View view) {
        // The 0.5f relative pivots put the rotation centre at half the view's width and half its
        // height; the linear interpolator keeps the speed even.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(8000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }
}
