/*
 * Drives the Qzone OAuth page in a WebView. When a page that starts with the callback URL carries
 * an access token, the WebView is hidden, the user-info thread starts and the activity is marked
 * paused. That thread's result reaches QzoneAuthHandler, which may then start the album thread. A
 * loading dialog is shown on page starts while the activity is not paused, and it is dismissed
 * when no token is found or later by the handler. Load errors show toasts and close the activity,
 * and SSL errors cancel the load.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mt.share.oauth.TokenParser;
import com.mt.tools.AppLog;
import com.mt.tools.LoadingDialog;
import com.mt.util.net.UrlParser;

class QzoneAuthWebViewClient extends WebViewClient {
	final QzoneWebViewActivity activity;
	Handler handler;
	Thread userInfoThread;
	Thread albumsThread;
	private LoadingDialog progressDialog;

	QzoneAuthWebViewClient(final QzoneWebViewActivity activity) {
		// QzoneAuthHandler binds to the calling thread's Looper, so this client must be built on
		// the main thread for its messages to be handled there.
		this.handler = new QzoneAuthHandler(this);
		this.userInfoThread = new QzoneUserInfoThread(this);
		this.albumsThread = new QzoneAlbumsThread(this);
		this.activity = activity;
	}

	final void dismissProgressDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	public void onPageFinished(final WebView view, final String url) {
		try {
			AppLog.log("Qzone", "WebView onPageFinished url is " + UrlParser.withoutParameters(url));
			this.activity.loaded = true;
			this.activity.accessToken = TokenParser.parseAccessToken(url);
			AppLog.log("Qzone", "\t access_token found: " + (this.activity.accessToken != null));
			// A missing or empty token dismisses the dialog, while a found token leaves it open
			// for the handler to close.
			if ((this.activity.accessToken == null) || (this.activity.accessToken.equalsIgnoreCase(""))) {
				dismissProgressDialog();
			}
			super.onPageFinished(view, url);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		AppLog.log("Qzone", "WebView onPageStarted->url=" + UrlParser.withoutParameters(url));
		this.activity.loaded = false;
		if (url.startsWith("http://gif-api.example/1/getIP.php")) {
			this.activity.accessToken = TokenParser.parseAccessToken(url);
			AppLog.log("Qzone", "\t access_token found: " + (this.activity.accessToken != null));
			if ((this.activity.accessToken == null) || (this.activity.accessToken.equalsIgnoreCase(""))) {
				dismissProgressDialog();
			} else {
				this.activity.webView.setVisibility(View.INVISIBLE);
				this.activity.webView.clearView();
				this.userInfoThread.start();
				// paused stops later page starts from opening a new loading dialog.
				this.activity.paused = true;
			}
		}
		// A new dialog is created only when none is showing, so repeated page starts do not stack
		// dialogs.
		if ((!this.activity.paused) && ((this.progressDialog == null) || ((!this.progressDialog
				.isShowing())))) {
			this.progressDialog = new LoadingDialog(this.activity);
			this.progressDialog.setTitle("网页加载中");
			this.progressDialog.setMessage("请稍等...");
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.show();
		}
	}

	public void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		AppLog.log("Qzone", "WebView onReceivedError errorCode is " + errorCode + " failingUrl="
				+ UrlParser.withoutParameters(failingUrl) + " description=" + description);
		// A connect error shows a network toast and then the generic failure toast too.
		if (errorCode == ERROR_CONNECT) {
			this.activity.toastHelper.showToast("登录失败,请检测网络", Toast.LENGTH_LONG);
		}
		this.activity.toastHelper.showToast("登录失败,请重试", Toast.LENGTH_LONG);
		this.activity.webView.clearView();
		this.activity.finish();
	}

	public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
			final SslError error) {
		// Cancelling stops the page load on any certificate error.
		handler.cancel();
	}
}
