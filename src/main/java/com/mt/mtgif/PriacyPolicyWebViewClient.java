/*
 * Holds the privacy policy activity but overrides no callbacks, so the default WebViewClient
 * behaviour applies.
 */
package com.mt.mtgif;

import android.app.ProgressDialog;
import android.webkit.WebViewClient;

class PriacyPolicyWebViewClient extends WebViewClient {
	final PriacyPolicyActivity activity;
	private ProgressDialog progressDialog = null;

	PriacyPolicyWebViewClient(final PriacyPolicyActivity activity) {
		this.activity = activity;
	}
}
