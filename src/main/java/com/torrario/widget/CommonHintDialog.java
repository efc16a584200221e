/*
 * Builds an AlertDialog with one message and two buttons, whose clicks both go to a single
 * callback that gets the dialog and whether the positive button was chosen.
 */
package com.torrario.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：一条消息和确定、取消两个按钮
 */
public class CommonHintDialog extends AlertDialog {

    /** 提示框消息回调 */
    public interface CommonHintCallBack {
        void commonHintCallBack(CommonHintDialog commonHintDialog, boolean isOk);
    }

    public CommonHintDialog(Context context, String message, String ok, String cancel, final CommonHintCallBack callBack) {
        super(context);
        setMessage(message);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button other than the positive one, which here means the negative one,
                // reports false; the dialog is passed along so the caller can act on it.
                callBack.commonHintCallBack(CommonHintDialog.this, which == BUTTON_POSITIVE);
            }
        };
        setButton(BUTTON_POSITIVE, ok, listener);
        setButton(BUTTON_NEGATIVE, cancel, listener);
    }
}
