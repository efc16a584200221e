/*
 * Dialog that shows the saved latitude and longitude and shares the same text through the system
 * chooser. The text is read again on each show and on each share, so it follows the latest stored
 * values.
 */
package com.torrario.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torrario.sharedPreferences.SPSettings;

/**
 * 位置分享：显示保存的位置，通过系统分享发送
 */
public class PositionShareDialog extends AlertDialog {

    public PositionShareDialog(final Context context) {
        super(context);
        setTitle("位置分享");
        // An empty message at creation makes AlertDialog build its message view, which lets the
        // text set in show appear.
        setMessage("");
        setButton(BUTTON_POSITIVE, "分享", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, position());
                context.startActivity(Intent.createChooser(intent, "位置分享"));
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    @Override
    public void show() {
        setMessage(position());
        super.show();
    }

    private static String position() {
        return "我的位置：" + SPSettings.getString("latitude", "") + "," + SPSettings.getString("longitude", "");
    }
}
