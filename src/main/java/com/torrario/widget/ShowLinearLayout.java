/*
 * LinearLayout that creates one 20sp TextView in code; setText changes that view's text and colour
 * together.
 */
package com.torrario.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 显示一个带颜色的数值
 */
public class ShowLinearLayout extends LinearLayout {

    private TextView mTextView;

    public ShowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setTextSize(20);
        addView(mTextView);
    }

    /**
     * colorRes is a colour resource id, resolved against this view's context, not an ARGB value.
     */
    public void setText(String text, int colorRes) {
        mTextView.setText(text);
        mTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
