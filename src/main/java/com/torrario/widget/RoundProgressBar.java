/*
 * View subclass with no drawing of its own; its one constructor is the layout-inflation one.
 */
package com.torrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度
 */
public class RoundProgressBar extends View {

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
