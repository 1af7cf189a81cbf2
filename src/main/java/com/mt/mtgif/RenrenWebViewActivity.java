/*
 * Runs an auth flow in a web view that loads a URL from RenrenShareHelper, with JavaScript on and
 * custom chrome and view clients. It reads two count codes and a justLogin flag from the launching
 * intent. In login-only mode, back opens SetIDActivity and finishes. The destroyed flag is set in
 * onDestroy and cleared in onResume; destroy also wipes all web cookies.
 */
package com.mt.mtgif;

import android.content.Context;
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

public class RenrenWebViewActivity extends MTActivity {
    com.mt.tools.CountdownTask toastHelper;
    com.mt.share.renren.RenrenShareHelper shareHelper;
    public WebView webView;
    boolean justLogin = false;
    boolean destroyed = false;

    WebChromeClient chromeClient = new RenrenWebChromeClient(this);
    WebViewClient viewClient = new RenrenViewClient(this);

    /**
     * Static so it works with any Context. createInstance runs before CookieManager is used, and
     * every stored cookie is removed.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Opens the ID screen and finishes, the same steps back performs in login-only mode.
     */
    protected void openSetId() {
        Intent intent = new Intent(this, SetIDActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Both stay null when the intent has no extras or lacks the key.
     */
    String sendCode, sendSuccessCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            this.sendCode = extra.getString("COUNT_CODE_SEND");
            this.sendSuccessCode = extra.getString("COUNT_CODE_SEND_SUCCESS");
        }

        // Requested before setContentView; reading extras above does not affect that order.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setContentView(R.layout.webview_renren);
        this.webView = (WebView) this.findViewById(R.id.renren_web_view);
        webView.requestFocus();

        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(this.viewClient);

        WebSettings webSettings = this.webView.getSettings();
        // JavaScript is enabled before loadUrl at the end of onCreate, so the first page runs with
        // it.
        webSettings.setJavaScriptEnabled(true);

        this.shareHelper = new com.mt.share.renren.RenrenShareHelper(this);
        this.toastHelper = new com.mt.tools.CountdownTask(this);

        Intent intent = this.getIntent();
        // Defaults to false when the extra is absent.
        this.justLogin = intent.getBooleanExtra("justLogin", false);
        String url = this.shareHelper.getAuthUrl();
        this.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Set before cookies are cleared and the activity is torn down.
        this.destroyed = true;
        clearCookies(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;

        // Back is consumed only in login-only mode; otherwise the default key handling decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.justLogin) {
            Intent intent = new Intent(this, SetIDActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    String webTag = "webview";

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after super.onResume each time the activity comes back.
        this.destroyed = false;
    }
}
