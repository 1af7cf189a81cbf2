package com.meitu.mtgif.sns;

import android.content.Context;

import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.TencentShareConstants;

/**
 * One QQ login serves both Qzone and Tencent Weibo, so both rows read this one token.
 */
public class TencentTokenStore {

	/**
	 * Both rows read the token under TencentShareConstants.PLATFORM; Qzone has no token key of its
	 * own.
	 */
	public static String getToken(Context context) {
		return new ShareAccountStore(context).getAccessToken(TencentShareConstants.PLATFORM);
	}

	public static void saveToken(Context context, String token) {
		new ShareAccountStore(context).saveAccessToken(TencentShareConstants.PLATFORM, token);
	}
}
