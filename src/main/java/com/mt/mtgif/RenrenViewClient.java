package com.mt.mtgif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.meitu.mtgif.sns.AccountNameThread;
import com.mt.share.config.RenrenConstants;
import com.mt.util.net.UrlParser;
import com.mt.util.share.managers.ShareAccountStore;

/**
 * Takes the token from the login page's redirect, stores the account and fetches its user name;
 * a redirect without a token (denied) ends the login.
 */
class RenrenViewClient extends WebViewClient {
	final RenrenWebViewActivity activity;
	final Handler handler = new RenrenLoginHandler(this);
	String token;

	RenrenViewClient(RenrenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only the first redirect counts: once a token is set, later ones are ignored, and so are
		// redirects after the screen is destroyed.
		if (!url.startsWith(RenrenConstants.REDIRECT_URL) || token != null || activity.destroyed) {
			return;
		}
		token = UrlParser.getAccessToken(url);
		// With no token, the redirect carries an error instead, which is shown before leaving.
		if (token == null) {
			activity.toastHelper.show("登录失败," + UrlParser.getParameter(url, "error"), Toast.LENGTH_LONG);
			end();
			return;
		}
		// The page is hidden while the user name is fetched.
		view.setVisibility(View.INVISIBLE);
		// Stored before the name fetch; RenrenLoginHandler clears it if that fetch fails.
		new ShareAccountStore(activity).saveAccessToken(RenrenConstants.PLATFORM, token);
		new AccountNameThread(activity, token, handler, RenrenConstants.PLATFORM).start();
	}

	/** Leaves the login: back to the share accounts screen when opened from it. */
	void end() {
		if (activity.justLogin) {
			activity.openSetId();
		} else {
			activity.finish();
		}
	}
}
