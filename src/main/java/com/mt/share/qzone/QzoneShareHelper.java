package com.mt.share.qzone;

import android.content.Context;
import android.net.Uri;

import com.meitu.mtgif.sns.AccountNameThread;
import com.meitu.mtgif.sns.TencentTokenStore;
import com.mt.util.net.ServiceClient;
import com.mt.util.share.managers.ShareStatus;
import com.mt.util.share.managers.TencentShareConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Qzone calls of the QQ login: the login page, the user name of a token, the user's albums.
 * Results are ShareStatus.success or the failure's text.
 */
public class QzoneShareHelper {
	/** The callback QzoneAuthWebViewClient watches for the token. */
	public static final String REDIRECT_URL = "http://gif-api.example/1/getIP.php";
	/** The albums last fetched, each {id, name}. */
	public static final List<String[]> albums = new ArrayList<String[]>();
	private final Context context;

	public QzoneShareHelper(Context context) {
		// An application context, so keeping the helper does not keep an activity alive.
		this.context = context.getApplicationContext();
	}

	public String getAuthUrl() {
		// The redirect is URL-encoded because it sits inside a query parameter.
		return ServiceClient.url(context, "/oauth/authorize?service=qzone&redirect_uri=" + Uri.encode(REDIRECT_URL));
	}

	/** Keeps the token (one QQ login serves Qzone and Tencent Weibo) once its user name is known. */
	public String getScreenName(String token) {
		String result = AccountNameThread.fetch(context, token, "Qzone", TencentShareConstants.PLATFORM);
		// The token is saved only after the name fetch succeeds, so a failed login leaves the
		// stored token as it was.
		if (ShareStatus.success.equals(result)) {
			TencentTokenStore.saveToken(context, token);
		}
		return result;
	}

	public String getAlbums() {
		String answer = ServiceClient.get(context,
				"/qzone/albums?access_token=" + Uri.encode(TencentTokenStore.getToken(context)));
		// A null answer is reported as a network error.
		if (answer == null) {
			return "网络错误";
		}
		try {
			JSONArray list = new JSONObject(answer).getJSONArray("albums");
			// Cleared only after the answer parses with an album array, so a bad answer keeps the
			// old list. The list is static and shared by every helper.
			albums.clear();
			for (int i = 0; i < list.length(); i++) {
				JSONObject album = list.getJSONObject(i);
				albums.add(new String[] { album.getString("id"), album.getString("name") });
			}
			// An empty album list is returned as a failure text, not as success.
			return albums.isEmpty() ? "没有相册" : ShareStatus.success;
		} catch (Exception e) {
			return "无法读取相册";
		}
	}
}
