/*
 * Maps a target constant to its share screen or task, reading the GIF from GifState.path, which
 * must be set first. SINA, QZONE and RENREN open an activity that gets the justLogin flag; TENCENT
 * uploads directly on an UploadTask when a token is stored; both WEIXIN targets go through
 * WeixinShare. getUpdateState and showUpdateError are a separate pair: the first returns a STATE_
 * code, the second shows the matching toast.
 */
package com.mt.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meitu.mtgif.sns.TencentTokenStore;
import com.mt.mtgif.LoginSinaActivity;
import com.mt.mtgif.QzoneWebViewActivity;
import com.mt.mtgif.RenrenWebViewActivity;
import com.mt.mtgif.SharePicToSinaActivity;
import com.mt.mtgif.setting.SetIDActivity;
import com.mt.share.weixin.WeixinShare;
import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.SinaShareConstants;

import java.io.File;

/**
 * Opens the share flow of a target for GifState.path; also the checks before a network task.
 */
public class GifShareLauncher {
	public static final int SINA = 1;
	public static final int QZONE = 2;
	public static final int TENCENT = 3;
	public static final int RENREN = 4;
	/** WeChat chat, as an emoji. */
	public static final int WEIXIN = 5;
	/** WeChat moments, as a web page showing the uploaded GIF. */
	public static final int WEIXIN_MOMENTS = 6;

	public static final int STATE_OK = 1;
	public static final int STATE_NO_NETWORK = -1;
	public static final int STATE_NO_STORAGE = -2;

	/** @param justLogin the login screens return to the accounts screen instead of sharing */
	public static void launch(Activity activity, int target, boolean justLogin) {
		switch (target) {
		case SINA:
			// Logged in means a non-empty stored access token; when justLogin is true, the login
			// screen opens even if the user is already logged in.
			boolean loggedIn = !TextUtils.isEmpty(new ShareAccountStore(activity).getAccessToken(SinaShareConstants.PLATFORM));
			Class<?> screen = loggedIn && !justLogin ? SharePicToSinaActivity.class : LoginSinaActivity.class;
			activity.startActivity(new Intent(activity, screen).putExtra("justLogin", justLogin));
			break;
		case QZONE:
			activity.startActivity(new Intent(activity, QzoneWebViewActivity.class).putExtra("justLogin", justLogin));
			break;
		case RENREN:
			activity.startActivity(new Intent(activity, RenrenWebViewActivity.class).putExtra("justLogin", justLogin));
			break;
		case TENCENT:
			String token = TencentTokenStore.getToken(activity);
			// Without a token, it shows a toast and opens the account screen instead of uploading.
			if (TextUtils.isEmpty(token)) {
				ToastUtil.show("请先登录腾讯微博");
				activity.startActivity(new Intent(activity, SetIDActivity.class));
			} else {
				// The ShareResultHandler is created on the calling thread, so its result toast
				// runs there; false keeps the current screen open after success.
				new UploadTask(activity, "tencent", token, null, "", new File(GifState.path),
						new ShareResultHandler(activity, false)).start();
			}
			break;
		case WEIXIN:
		case WEIXIN_MOMENTS:
			new WeixinShare(activity).share(target == WEIXIN_MOMENTS, GifState.path, null);
			break;
		default:
			break;
		}
	}

	public static int getUpdateState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The network is checked before storage, so with neither available the caller gets
		// STATE_NO_NETWORK.
		if (info == null || !info.isConnected()) {
			return STATE_NO_NETWORK;
		}
		if (!SdCardUtil.isAvailable()) {
			return STATE_NO_STORAGE;
		}
		return STATE_OK;
	}

	/** @param finish close the screen after telling the error */
	public static void showUpdateError(Activity activity, int state, boolean finish) {
		if (state == STATE_NO_NETWORK) {
			ToastUtil.show("网络连接失败，请检查网络设置");
		} else if (state == STATE_NO_STORAGE) {
			ToastUtil.show("未检测到SD卡，无法下载更新");
		}
		// The screen is finished for any state, STATE_OK included, whenever finish is true.
		if (finish) {
			activity.finish();
		}
	}
}
