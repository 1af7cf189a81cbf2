/*
 * Shows the privacy policy page in a web view that has a close button. The layout and view ids are
 * looked up by name at runtime. The page URL carries a language code from getPolicyLanguage. Back
 * steps through the web view's history before leaving. onDestroy unbinds the service connection
 * only when serviceIntent is set, and then clears all web cookies.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.meitu.push.WebView;
import com.meitu.util.net.DownloadService;

import java.util.Locale;

public class PriacyPolicyActivity extends MTActivity {
    Resources resources;
    String packageName;
    public WebView webView;
    private Button closeButton;
    public Intent serviceIntent;
    private boolean paused;

    public static String langChinese = "zh";
    public static String langTraditional = "tw";

    final void downloadFile(String url) {
        // Hands the URL to DownloadService with no extra argument and the two flags true and
        // false.
        DownloadService.startDownload(getApplicationContext(), url, null, true, false);
    }

    /**
     * The default locale's language is returned unchanged except for Chinese. Examples: zh-CN
     * gives "zh", zh-TW gives "tw", zh with no country gives "zh", en gives "en", and an empty
     * language gives "".
     */
    public static String getPolicyLanguage() {
        String language = java.util.Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "";
        } else if ("zh".equals(language)) {
            language = PriacyPolicyActivity.langChinese;
            String country = java.util.Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country) && !country.equalsIgnoreCase("CN") && !country.equalsIgnoreCase("CHN")) {
                language = PriacyPolicyActivity.langTraditional;
            }
        }
        return language;
    }

    /**
     * onDestroy unbinds this connection only when serviceIntent is non-null.
     */
    private ServiceConnection serviceConnection = new PriacyPolicyServiceConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.resources = this.getResources();
        this.packageName = this.getPackageName();
        // Names are resolved against this app's package; getIdentifier returns 0 when a name is
        // absent.
        this.setContentView(this.getResources().getIdentifier("push_webivew", "layout", this.packageName));

        this.closeButton = (Button) this.findViewById(this.getResources().getIdentifier("btn_ad_webview_close", "id", this.packageName));
        this.closeButton.setOnClickListener(new PriacyPolicyCloseListener(this));

        this.webView = (WebView) this.findViewById(this.getResources().getIdentifier("web", "id", this.packageName));
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setDownloadListener(new PriacyPolicyDownloadListener(this));

        // When the language is empty, the query ends in "lang=" with no value.
        final String url = "https://api.vendor.example/privacy-policy/index.html?lang="+ PriacyPolicyActivity.getPolicyLanguage();
        this.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (this.serviceIntent != null) {
            PriacyPolicyActivity.this.unbindService(PriacyPolicyActivity.this.serviceConnection);
        }
        // CookieSyncManager is created before CookieManager is used. removeAllCookie clears
        // cookies for every site in the app's web views, not just this page.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;

        // Back is consumed only while the web view has history; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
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
        this.paused = true;
    }

    /**
     * Built when the activity object is constructed, so it already exists when onCreate hands it
     * to the web view.
     */
    WebViewClient webViewClient = new PriacyPolicyWebViewClient(this);
}
