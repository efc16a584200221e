/*
 * Robolectric tests of WebActivity. It loads the URL from its extras with JavaScript enabled, and
 * shows or hides the title bar depending on the title extra. It also tints the status bar, tracks
 * page progress and reacts to a close query parameter in loaded resources. The back key steps back
 * through history, and the violation-query address carries an encrypted token.
 */
package com.torrario.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrario.AppTestCase;
import com.torrario.main.R;
import com.torrario.sharedPreferences.SPAccounts;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTestCase {

    private static final String URL = "https://carapp.example/android/page?x=1";

    /**
     * Takes the activity through its full lifecycle with the fixed URL, a blue colour and the
     * given title; a null title leaves the title bar gone.
     */
    private WebActivity start(String title) {
        Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.EXTRA_URL, URL)
                .putExtra(WebActivity.EXTRA_COLOR, 0xFF59A4FF).putExtra(WebActivity.EXTRA_TITLE, title);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithTitleProgressAndClosingLinks() {
        WebActivity activity = start("违章查询");
        WebView webView = activity.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_title).getVisibility());
        assertEquals("违章查询", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0xFF59A4FF, activity.getWindow().getStatusBarColor());

        ProgressBar progressBar = activity.findViewById(R.id.pb_webView);
        // Progress 96 hides the bar, while 40 shows it with that exact value, so the cut-off lies
        // somewhere between the two.
        shadow.getWebChromeClient().onProgressChanged(webView, 96);
        assertEquals(View.INVISIBLE, progressBar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(40, progressBar.getProgress());

        // A resource URL with close=none leaves the page open, close=close finishes it, and
        // close=logout clears appSid and sends ACTION_LOGOUT.
        shadow.getWebViewClient().onLoadResource(webView, URL + "&close=none");
        assertFalse(activity.isFinishing());
        shadow.getWebViewClient().onLoadResource(webView, URL + "&close=close");
        assertTrue(activity.isFinishing());

        activity = start(null);
        webView = activity.findViewById(R.id.wv_content);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());
        shadowOf(webView).getWebViewClient().onLoadResource(webView, URL + "&close=logout");
        assertNull(SPAccounts.getString("appSid", null));
        assertEquals(MainActivity.ACTION_LOGOUT, nextStarted().getAction());
    }

    @Test
    public void backGoesBackInTheHistoryElseCloses() {
        WebActivity activity = start(null);
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.wv_content));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // canGoBack decides what the back key does: when true it calls goBack once and keeps the
        // screen, and when false it finishes the activity.
        webView.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void illegalQueryAddressCarriesTheUserAndItsToken() throws Exception {
        // The address must carry user_id and a token; the token is Base64 AES/ECB/PKCS5 ciphertext
        // of the user id followed by the user_from value.
        Uri uri = Uri.parse(WebActivity.getIllegalQueryUrl());
        assertEquals("10001", uri.getQueryParameter("user_id"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key has to match the one the app encrypts with; otherwise doFinal throws or yields
        // different text, and the test fails.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES"));
        byte[] token = cipher.doFinal(Base64.decodeBase64(uri.getQueryParameter("token")));
        assertEquals("10001" + uri.getQueryParameter("user_from"), new String(token));
    }
}
