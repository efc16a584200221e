/*
 * Shows a news item's web page the same way as the generic web screen, adding a share button and a
 * like counter. init reads the url, color, title and id extras plus an InfoMationInfo object; for
 * the exact title 资讯详情 it reveals the like and read counters and the share icon, filled from that
 * object. Opening with an id sends a doGoodInfomation request with type 2, and tapping the like
 * count sends one with type 1 for the item's own id. Replies with tag 30028 that pass checkResult
 * are posted to mCommonHandler, and messageCallBack writes the parsed PublishBean text into the
 * like counter.
 */
package com.torrario.activity.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrario.base.BaseActivity;
import com.torrario.base.BaseApplication;
import com.torrario.bean.PublishBean;
import com.torrario.bean.social.InfoMationInfo;
import com.torrario.main.R;
import com.torrario.net.HttpApi;
import com.torrario.okhttp.OkHttpWrapper;
import com.torrario.sharedPreferences.SPAccounts;
import com.torrario.utils.LogUtils;
import com.torrario.utils.VerifyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class WebInformationActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_COLOR = "color";

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_ID = "id";

    /**注册协议*/
    public static final String URL_REGIST_PROTOCOL = "https://app.example/android/sysh5/login/toProtocol?name=一号保镖";

    /**违章查询, for the account signed in when the class loaded; getIllegalQueryUrl() builds it for the current one*/
    public static final String URL_ILLEGAL_QUERY = getIllegalQueryUrl();

    private WebView wv_content;
    private ProgressBar pb_webView;
    private RelativeLayout mRlt;
    private ImageView iv_rightMenu;
    private TextView tv_dianzhang;
    private TextView tv_changkongcishu;
    /**
     * Passed in the intent under the key InfoMationInfo; supplies the counts shown at open and the
     * id used when liking.
     */
    private InfoMationInfo mInfoMationInfo;
    /**
     * Set only by the like-click reply and read by messageCallBack.
     */
    private PublishBean publishBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_zx);

        init();
    }

    @Override
    protected void onDestroy() {
        // Destroy the WebView before the base teardown so it is freed with the activity.
        wv_content.destroy();
        super.onDestroy();
    }

    private void init(){
        wv_content = (WebView) findViewById(R.id.wv_content);
        mRlt = (RelativeLayout) findViewById(R.id.rlt_zhixundianzhang);
        pb_webView = (ProgressBar) findViewById(R.id.pb_webView);
        iv_rightMenu = (ImageView) findViewById(R.id.iv_rightMenu);
        // The shared right-menu icon is reused here as a share button.
        iv_rightMenu.setImageResource(R.mipmap.ic_information_share);
        iv_rightMenu.setOnClickListener(this);
        tv_dianzhang = (TextView) findViewById(R.id.tv_dianzhang);
        tv_changkongcishu = (TextView) findViewById(R.id.tv_changkongcishu);
        // Both the share icon and the like count are handled by this class's onClick.
        tv_dianzhang.setOnClickListener(this);

        wv_content.getSettings().setJavaScriptEnabled(true);

        // Setting the client before loadUrl lets onLoadResource catch the first page's resources.
        wv_content.setWebViewClient(mWebViewClient);
        wv_content.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        wv_content.setWebChromeClient(mWebChromeClient);



        // A missing color extra reads as 0, which leaves both the status bar and progress bar as
        // they are.
        int color = getIntent().getIntExtra(EXTRA_COLOR, 0);
        if(color != 0){
        /*
         * android状态栏变色
         */
            //获取当前窗口
            Window window = getWindow();
            // The status-bar colour call needs API 21; the progress drawable is coloured on every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            }
            pb_webView.setProgressDrawable(new ColorDrawable(color));
        }

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Read before the title check because the 资讯详情 branch fills the counters from it.
        mInfoMationInfo = (InfoMationInfo) getIntent().getSerializableExtra("InfoMationInfo");
        if(!VerifyUtils.isNull(title)){
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            setTitle(title);
            // Only this exact title shows the counters and share icon; any other non-empty title
            // hides them, and with no title their visibility is left untouched here.
            if("资讯详情".equals(title)){
                mRlt.setVisibility(View.VISIBLE);
                iv_rightMenu.setVisibility(View.VISIBLE);
                // Appending an empty string turns the counts into text for the TextViews.
                tv_dianzhang.setText(mInfoMationInfo.getLikeNum() + "");
                tv_changkongcishu.setText(mInfoMationInfo.getReadNum() + "");
            }else {
                mRlt.setVisibility(View.GONE);
                iv_rightMenu.setVisibility(View.GONE);
            }
        }

        String id = getIntent().getStringExtra(EXTRA_ID);
        // A missing or empty id skips the request. This reply is not parsed, so its 30028 message
        // changes the like counter only if a like click has already set publishBean.
        if(!TextUtils.isEmpty(id)){
            HttpApi.getInstance().doGoodInfomation(id,"2",new OkHttpWrapper.HttpResultCallBack() {
                @Override
                public void httpResultCallBack(int tag, String result, int progress) {
                    if (checkResult(tag, result)){
                        switch (tag) {
                            case 30028:
                                mCommonHandler.sendEmptyMessage(tag);
                                break;
                        }
                    }
                }
            });
        }

        LogUtils.showUrl("加载网页", getIntent().getStringExtra(EXTRA_URL) );

    }

    private WebViewClient mWebViewClient = new WebViewClient(){

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            // close=close anywhere in a loaded resource URL closes the screen; close=logout hands
            // the activity to BaseApplication.sidInvalid.
            if(url.indexOf("close=close") != -1){
                finish();
            } else if(url.indexOf("close=logout") != -1){
                BaseApplication.sidInvalid(WebInformationActivity.this);
            }
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar tracks progress below 96, e.g. 70 shows 70, and is hidden from 96 up.
            if (newProgress < 96) {
                if (View.INVISIBLE == pb_webView.getVisibility()) {
                    pb_webView.setVisibility(View.VISIBLE);
                }
                pb_webView.setProgress(newProgress);
            } else {
                pb_webView.setVisibility(View.INVISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back first steps through the WebView history, then finishes; the key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(wv_content.canGoBack()){
                wv_content.goBack();
            } else {
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Same query URL as the generic web screen: the stored userId plus USER_FROM is encrypted,
     * Base64-encoded and URL-encoded into the token, and the token is kept out of the log.
     */
    public static String getIllegalQueryUrl(){
        String HC_GET_REGULATION = "https://wap.cx580.com/illegal";
        String USER_FROM = "YOUR_USER_FROM";
        String username = SPAccounts.getString("userId", "");
        String token = WebInformationActivity.encrypt(username + USER_FROM, "YOUR_AES_KEY_16B");
        try {
            token = URLEncoder.encode(
                    token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = HC_GET_REGULATION + "?user_id=" + username
                + "&user_from=" + USER_FROM + "&token="
                + token;
        LogUtils.showUrl("getIllegalQueryUrl", "url:" + HC_GET_REGULATION + "?user_id=" + username
                + "&user_from=" + USER_FROM);
        return url;
    }

    /**
     * AES/ECB with PKCS5 padding over the platform-charset bytes of text and key; e.g. 10 input
     * bytes pad to 16 and encode to 24 Base64 characters. Errors are printed and swallowed.
     */
    private static String encrypt(String plainText, String key) {
        byte[] crypted = null;
        try {
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            crypted = cipher.doFinal(plainText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(Base64.encodeBase64(crypted));
    }

    @Override
    public void onClick(View v) {
        // The share icon sends the url extra as plain text through the system chooser titled 分享.
        // Tapping the like count does nothing when no InfoMationInfo was passed.
        switch (v.getId()){
            case R.id.iv_rightMenu:
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(EXTRA_URL));
                startActivity(Intent.createChooser(textIntent, "分享"));
                break;
            case R.id.tv_dianzhang:
                if(mInfoMationInfo != null ){
                    // The item's own id is sent with type 1, and only a 30028 reply that passes
                    // checkResult is parsed into publishBean before the handler message is sent,
                    // so messageCallBack sees the new value.
                    HttpApi.getInstance().doGoodInfomation(mInfoMationInfo.getId(),"1",new OkHttpWrapper.HttpResultCallBack() {
                        @Override
                        public void httpResultCallBack(int tag, String result, int progress) {
                            if (checkResult(tag, result)){
                                switch (tag) {
                                    case 30028:
                                        publishBean = new Gson().fromJson(result, PublishBean.class);
                                        mCommonHandler.sendEmptyMessage(tag);
                                        break;
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Both doGoodInfomation replies share tag 30028; the null check covers the open-time reply
        // when no like click has set publishBean yet.
        if(msg.what == 30028){
            if(publishBean != null){
                tv_dianzhang.setText(publishBean.getObj());
            }
        }
    }
}
