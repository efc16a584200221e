/*
 * Wraps a Dialog that shows one inflated layout in the centre of the screen; initCentralityDialog
 * must run before Show or dismiss, because both use the dialog it creates.
 */
package com.torrario.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

/**
 * 居中显示一个布局的对话框
 */
public class PopDialog {

    /**
     * The inflated root, which callers use to find and wire its child views.
     */
    public View inflate;

    private Dialog mDialog;

    public void initCentralityDialog(Activity activity, int layoutId) {
        inflate = View.inflate(activity, layoutId, null);
        mDialog = new Dialog(activity);
        mDialog.setContentView(inflate);
        mDialog.getWindow().setGravity(Gravity.CENTER);
    }

    public void Show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
