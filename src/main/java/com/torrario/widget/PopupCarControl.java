/*
 * PopupWindow subclass that adds nothing beyond the base constructor.
 */
package com.torrario.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 一键控车弹窗
 */
public class PopupCarControl extends PopupWindow {

    public PopupCarControl(Context context) {
        super(context);
    }
}
