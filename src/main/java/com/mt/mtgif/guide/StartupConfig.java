/*
 * Holds static configuration for the app recommendation: a preferences file named by prefsName
 * with keys derived from that name, one hard-coded AppEntry, and a config URL picked once in the
 * static block from ImageUtil's version type. The getters take a recommend type and return the
 * single entry's fields, or null when the type is rejected. getNotificationId reads the stored
 * type itself.
 */
package com.mt.mtgif.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meitu.mtgif.BaseApplication;
import com.meitu.mtgif.R;
import com.mt.mtgif.AppConfig;
import com.mt.mtgif.ImageUtil;

import java.io.File;

public class StartupConfig {
	private static String configUrl;
	private static String apkUrl = "https://dl.example/app.apk";
	public static String prefsName = "startup_control";
	/**
	 * Each key shares the prefsName prefix; for example, needInstallKey is
	 * "startup_control_needInstall".
	 */
	public static String recommendTypeKey = prefsName + "_recommendType";
	public static String needInstallKey = prefsName + "_needInstall";
	public static String packagePathKey = prefsName + "_packagePath";
	/**
	 * 推荐应用的消息通知栏id值。
	 */
	public static String notificationIdKey = prefsName + "_notificationid";
	
	private static final AppEntry[] apps = {
		new AppEntry("美颜", "com.meitu.meiyancamera", apkUrl, 1, 5,
				"myxj_switch", R.drawable.tuijian_pic, R.drawable.recommend_icon)
	};
	
	private static boolean initialized = false;
	
	static {
		if (!"zhengshiban".equals(ImageUtil.getVersionType())) {
			configUrl = "http://config-test.example/ad/androidgif_test.json";
		} else {
			configUrl = "http://config.example/ad/androidgif.json";
		}
	}
	
	public static SharedPreferences getPrefs() {
		Context context = BaseApplication.getInstance();
		int mode;
		// Above SDK 8 multi-process mode is requested, so changes written by another process are
		// picked up when the preferences are loaded; older versions use private mode.
		if (Build.VERSION.SDK_INT > 8) {
			mode = Context.MODE_MULTI_PROCESS;
		} else {
			mode = Context.MODE_PRIVATE;
		}
		return context.getSharedPreferences(prefsName, mode);
	}
	
	public static String getPackageName(int recommendType) {
		if (recommendType != -1) {
			// Any type other than -1 maps to the single entry, so the value itself never selects
			// between apps.
			return apps[0].packageName;
		} else {
			return null;
		}
	}
	
	public static String getDownloadPath() {
		String path = AppConfig.downloadDir;
		File file = new File(path);
		if (!file.exists()) {
			// The mkdirs result is ignored, and the download subfolder in the returned path is not
			// created here.
			file.mkdirs();
		}
		return path + "/download/meiyancamera.apk";
	}
	
	public static String getDownloadUrl(int recommendType) {
		if (recommendType != -1) {
			return apps[0].downloadUrl;
		} else {
			return null;
		}
	}
	
	public static int getNotificationId() {
		int recommendType = getPrefs().getInt(recommendTypeKey, -1);
		if (recommendType != -1) {
			return apps[0].notificationId;
		} else {
			return -1;
		}
	}
	
	public static String getNotificationTitle(int recommendType) {
		Context context = BaseApplication.getInstance();
		String format = context.getString(R.string.openAppTitle);
		// Only non-negative types qualify here, so -2 returns null, while getPackageName would
		// return a name for it.
		if (recommendType >=0) {
			return String.format(format, apps[0].title);
		} else {
			return null;
		}
	}
	
	public static String getNotificationMessage(int recommendType) {
		Context context = BaseApplication.getInstance();
		String format = context.getString(R.string.openAppMessage);
		if (recommendType >=0) {
			return String.format(format, apps[0].title);
		} else {
			return null;
		}
	}
}
