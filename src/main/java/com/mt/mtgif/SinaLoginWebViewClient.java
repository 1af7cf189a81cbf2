/*
 * Watches the Sina OAuth pages in the login activity's WebView. When a page starts on the redirect
 * URL, the client reads the access token and uid. If both are present, they are saved under the
 * Sina platform key, the screen-name thread starts and authorized is set, which stops the dialog
 * from reopening. Other page starts show the dialog until authorization, and pages that finish
 * away from the redirect URL dismiss it. A denied redirect or a load error either cancels the
 * login or finishes the activity, depending on justLogin.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mt.tools.AppLog;
import com.mt.tools.ToastUtil;
import com.mt.util.net.UrlParser;
import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.SinaOAuthConfig;

class SinaLoginWebViewClient extends WebViewClient {
	final LoginSinaActivity activity;

	SinaLoginWebViewClient(final LoginSinaActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(final WebView view, final String url) {
		try {
			AppLog.debug("webview", "onPageFinished url=" + UrlParser.withoutParameters(url));
			this.activity.pageLoaded = true;
			// Finishing the redirect page leaves the dialog as onPageStarted left it.
			if (!url.startsWith(SinaOAuthConfig.redirectUrl)) {
				this.activity.dismissProgressDialog();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		AppLog.debug("webview", "onPageStarted url=" + UrlParser.withoutParameters(url));
		try {
			this.activity.pageLoaded = false;
			if (url.startsWith(SinaOAuthConfig.redirectUrl)) {
				this.activity.accessToken = UrlParser.getAccessToken(url);
				this.activity.uid = UrlParser.getParameter(url, "uid");
				AppLog.log("webview", "onPageStarted:");
				// A redirect missing either value dismisses the dialog, saves nothing and leaves
				// the activity open.
				if ((this.activity.accessToken == null) || (this.activity.uid == null)) {
					this.activity.dismissProgressDialog();
				} else {
					ShareAccountStore accountStore = new ShareAccountStore(this.activity.getApplicationContext());
					AppLog.log("webview", "onPageStarted: access token and uid received");
					accountStore.saveAccessToken(SinaOAuthConfig.platformKey, this.activity.accessToken);
					accountStore.saveUid(SinaOAuthConfig.platformKey, this.activity.uid);
					this.activity.screenNameThread.start();
					this.activity.authorized = true;
				}
			} else if ((!this.activity.authorized)
					&& ((this.activity.progressDialog != null) && (!this.activity.progressDialog.isShowing()))) {
				// The dialog is shown only when it exists and is hidden, and only before
				// authorization.
				this.activity.progressDialog.show();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	public void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		AppLog.log("webview", "WebView onReceivedError errorCode is " + errorCode + " failingUrl=" + UrlParser.withoutParameters(failingUrl)
				+ " description=" + description);
		this.activity.webView.clearView();
		// An unsupported scheme returns after clearing the view, with no toast and without closing the
		// activity.
		if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
			return;
		}
		if (errorCode == ERROR_CONNECT) {
			ToastUtil.show(this.activity.resources.getString(R.string.net_receive_error));
		} else {
			ToastUtil.show(this.activity.resources.getString(R.string.net_unknow_error));
		}
		if (this.activity.justLogin) {
			this.activity.cancelLogin();
		} else {
			this.activity.finish();
		}
	}

	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Returning true keeps the WebView from loading the denied redirect. Any redirect URL that
		// contains denied anywhere, even inside another parameter, matches.
		if (url.startsWith(SinaOAuthConfig.redirectUrl) && url.contains("denied")) {
			if (this.activity.justLogin) {
				this.activity.cancelLogin();
			} else {
				this.activity.finish();
			}
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
