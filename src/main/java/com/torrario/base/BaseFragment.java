/*
 * Fragment counterpart of BaseActivity. The main-looper Handler passes messages to
 * messageCallBack. A loading dialog built in onCreate is closed by checkResult, which then judges
 * the reply with BaseActivity.checkResult.
 */
package com.torrario.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /** 把消息交给主线程的 messageCallBack */
    protected Handler mCommonHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messageCallBack(msg);
        }
    };

    /** 加载框，收到返回后关闭 */
    protected ProgressDialog mCommonLoadDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog needs the host activity, so it exists only after onCreate; checkResult relies
        // on it being set.
        mCommonLoadDialog = new ProgressDialog(getActivity());
        mCommonLoadDialog.setMessage("加载中...");
    }

    /** 处理handler消息 */
    public void messageCallBack(Message msg) {
    }

    /** 关闭加载框，服务器返回成功时为true */
    public boolean checkResult(int tag, String result) {
        // The dialog closes before parsing, so it closes even when the reply reports failure.
        mCommonLoadDialog.dismiss();
        return BaseActivity.checkResult(tag, result);
    }
}
