/*
 * Loads the service's Sina authorize page into a WebView with JavaScript enabled, and
 * SinaLoginWebViewClient watches its pages. The handler and the screen-name thread are built over
 * this activity when it is constructed. The loading dialog is created here, and
 * dismissProgressDialog closes it from cancelLogin and onDestroy.
 */
package com.mt.mtgif;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.mt.mtgif.setting.SetIDActivity;
import com.mt.tools.LoadingDialog;
import com.mt.util.net.ServiceClient;
import com.mt.util.share.managers.SinaOAuthConfig;

/**
 * Sina Weibo login page. justLogin: opened from the share accounts screen, which it returns to;
 * otherwise it goes on to SharePicToSinaActivity.
 */
public class LoginSinaActivity extends Activity {
	boolean justLogin;
	Resources resources;
	boolean pageLoaded;
	boolean authorized;
	String accessToken;
	String uid;
	Dialog progressDialog;
	WebView webView;
	Handler handler = new SinaLoginHandler(this);
	Thread screenNameThread = new SinaScreenNameThread(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		resources = getResources();
		justLogin = getIntent().getBooleanExtra("justLogin", false);
		LoadingDialog loading = new LoadingDialog(this);
		loading.setMessage(resources.getString(R.string.page_loading));
		progressDialog = loading;
		webView = (WebView) findViewById(R.id.share_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SinaLoginWebViewClient(this));
		// The redirect target is URL-encoded because it travels as a query parameter of the
		// authorize address.
		webView.loadUrl(ServiceClient.url(this,
				"/oauth/authorize?service=sina&redirect_uri=" + Uri.encode(SinaOAuthConfig.redirectUrl)));
	}

	void dismissProgressDialog() {
		// Checks isShowing so the method can be called more than once, from cancelLogin and again
		// from onDestroy.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** Leaves a login opened from the share accounts screen back to that screen. */
	void cancelLogin() {
		dismissProgressDialog();
		startActivity(new Intent(this, SetIDActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during a plain login returns to the share accounts screen. During a share login it
		// falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && justLogin) {
			cancelLogin();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the window goes away, avoiding a leaked-window error.
		dismissProgressDialog();
		super.onDestroy();
	}
}
