/*
 * Builds the Renren login page address from the service client, encoding the redirect URL so it
 * stays one query parameter.
 */
package com.mt.share.renren;

import android.content.Context;
import android.net.Uri;

import com.mt.share.config.RenrenConstants;
import com.mt.util.net.ServiceClient;

public class RenrenShareHelper {
	private final Context context;

	public RenrenShareHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public String getAuthUrl() {
		return ServiceClient.url(context,
				"/oauth/authorize?service=renren&redirect_uri=" + Uri.encode(RenrenConstants.REDIRECT_URL));
	}
}
