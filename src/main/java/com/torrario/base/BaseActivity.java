/*
 * Common base for screens. A Handler on the main looper passes messages to messageCallBack, which
 * subclasses override. checkResult reads a server JSON reply. setTitle also writes the title into
 * any tv_title view in the current layout.
 */
package com.torrario.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrario.main.R;
import com.torrario.widget.CommonToast;

public class BaseActivity extends AppCompatActivity {

    /** 把消息交给主线程的 messageCallBack */
    protected Handler mCommonHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messageCallBack(msg);
        }
    };

    /** 处理handler消息 */
    public void messageCallBack(Message msg) {
    }

    /** 服务器返回成功时为true，否则提示返回的消息 */
    public static boolean checkResult(int tag, String result) {
        // The reply must be a JSON object; malformed text or a non-object throws instead of
        // returning false.
        JsonObject json = JsonParser.parseString(result).getAsJsonObject();
        // A missing success key counts as failure, the same as false.
        if (json.has("success") && json.get("success").getAsBoolean()) {
            return true;
        }
        CommonToast.show(json.has("msg") ? json.get("msg").getAsString() : "请求失败");
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Layouts without tv_title keep only the window title.
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }
}
