/*
 * Loads the auth URL from QzoneShareHelper in a web view with JavaScript and zoom enabled and with
 * custom chrome and view clients. It extends Activity directly. When launched with a true
 * justLogin extra, back opens SetIDActivity and finishes instead of doing the default. All web
 * cookies are cleared on destroy.
 */
package com.mt.mtgif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mt.mtgif.setting.SetIDActivity;
import com.mt.tools.Logger;

public class QzoneWebViewActivity extends Activity {
    com.mt.tools.CountdownTask toastHelper;
    com.mt.share.qzone.QzoneShareHelper shareHelper;
    /**
     * The same object as this, captured at construction for helpers that take an Activity.
     */
    final Activity self = this;
    public WebView webView;
    boolean justLogin = false;
    boolean paused = false;
    boolean loaded = false;
    String accessToken = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setContentView(R.layout.webview);

        Intent intent = this.getIntent();
        // Defaults to false when the launching intent has no such extra.
        this.justLogin = intent.getBooleanExtra("justLogin", false);
        this.toastHelper = new com.mt.tools.CountdownTask(this.self);
        this.webView = (WebView) this.findViewById(R.id.share_web_view);

        // JavaScript and zoom are configured and the clients attached before any page loads, so
        // the first page already uses them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.requestFocus();
        webView.setWebChromeClient(this.chromeClient);
        webView.setWebViewClient(this.viewClient);

        this.shareHelper = new com.mt.share.qzone.QzoneShareHelper(this);
        // The URL is built by the share helper; loading it is the last step of onCreate.
        String url = this.shareHelper.getAuthUrl();
        Logger.debug("Qzone", "WebViewActivity->url is " + url);
        this.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // CookieSyncManager must exist before CookieManager is used; every stored cookie is
        // removed, not only this site's.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;

        // In login-only mode, back is consumed and leads to the ID screen; any other key, or back
        // outside that mode, goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.justLogin) {
            startActivity(new Intent(this, SetIDActivity.class));
            this.finish();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    protected void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
    }

    WebChromeClient chromeClient = new QzoneWebChromeClient(this);
    /**
     * Both clients are created at construction, before onCreate attaches them.
     */
    WebViewClient viewClient = new QzoneAuthWebViewClient(this);
}
