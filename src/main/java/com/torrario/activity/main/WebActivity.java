/*
 * Shows a web page in a WebView with a progress bar, an optional status-bar colour and an optional
 * title, all read from the launching intent's url, color and title extras. init loads the page
 * with JavaScript on; mWebViewClient watches every loaded resource URL for close markers,
 * mWebChromeClient drives the progress bar, and onKeyDown makes back walk the page history before
 * leaving. A static helper also builds a query URL whose token is the stored userId plus a source
 * tag, AES-encrypted, then Base64- and URL-encoded.
 */
package com.torrario.activity.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torrario.base.BaseActivity;
import com.torrario.base.BaseApplication;
import com.torrario.main.R;
import com.torrario.sharedPreferences.SPAccounts;
import com.torrario.utils.LogUtils;
import com.torrario.utils.VerifyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_COLOR = "color";

    public static final String EXTRA_TITLE = "title";

    /**注册协议*/
    public static final String URL_REGIST_PROTOCOL = "https://app.example/android/sysh5/login/toProtocol?name=一号保镖";

    /**违章查询, for the account signed in when the class loaded; getIllegalQueryUrl() builds it for the current one*/
    public static final String URL_ILLEGAL_QUERY = getIllegalQueryUrl();

    private WebView wv_content;
    private ProgressBar pb_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        init();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        wv_content.destroy();
        super.onDestroy();
    }

    private void init(){
        wv_content = (WebView) findViewById(R.id.wv_content);
        pb_webView = (ProgressBar) findViewById(R.id.pb_webView);

        wv_content.getSettings().setJavaScriptEnabled(true);

        // The client is set before loadUrl so its onLoadResource also sees the resources of the
        // first page.
        wv_content.setWebViewClient(mWebViewClient);
        wv_content.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        wv_content.setWebChromeClient(mWebChromeClient);



        // 0 is the default when no colour is passed and means the status bar and progress bar stay
        // unchanged, so a colour value of 0 cannot be requested.
        int color = getIntent().getIntExtra(EXTRA_COLOR, 0);
        if(color != 0){
        /*
         * android状态栏变色
         */
            //获取当前窗口
            Window window = getWindow();
            // setStatusBarColor exists only from API 21; older devices keep their status bar but
            // still get the coloured progress drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            }
            pb_webView.setProgressDrawable(new ColorDrawable(color));
        }

        String title = getIntent().getStringExtra(EXTRA_TITLE);

        // The title row is made visible only for a title that VerifyUtils.isNull does not flag.
        if(!VerifyUtils.isNull(title)){
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            setTitle(title);
        }

        LogUtils.showUrl("加载网页", getIntent().getStringExtra(EXTRA_URL) );
    }

    private WebViewClient mWebViewClient = new WebViewClient(){

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            // Any resource URL, not only the main page, that contains close=close finishes the
            // activity; one containing close=logout calls BaseApplication.sidInvalid instead.
            // close=close is tested first.
            if(url.indexOf("close=close") != -1){
                finish();
            } else if(url.indexOf("close=logout") != -1){
                BaseApplication.sidInvalid(WebActivity.this);
            }
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Below 96 the bar is shown and set to the value, e.g. 40 shows 40; at 96 or more it
            // is hidden, so it disappears a little before the page reports 100.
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
        // Back walks the WebView history first and finishes only when there is none; returning
        // true consumes the key so the default back handling does not also run.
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
     * Builds the query URL from the stored userId, which is empty when none is stored. The token
     * is userId followed by USER_FROM, encrypted and Base64-encoded by encrypt, then URL-encoded
     * because Base64 output can hold +, / and =. The logged URL leaves the token out.
     */
    public static String getIllegalQueryUrl(){
        String HC_GET_REGULATION = "https://wap.cx580.com/illegal";
        String USER_FROM = "YOUR_USER_FROM";
        String username = SPAccounts.getString("userId", "");
        String token = WebActivity.encrypt(username + USER_FROM, "YOUR_AES_KEY_16B");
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
     * Encrypts with AES in ECB mode using the key string's bytes in the platform charset, so the
     * key must encode to 16, 24 or 32 bytes. PKCS5 padding rounds up to whole 16-byte blocks: a
     * 20-byte input gives 32 bytes, which Base64 turns into 44 characters. Any exception is caught
     * and printed, leaving crypted null.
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
}
