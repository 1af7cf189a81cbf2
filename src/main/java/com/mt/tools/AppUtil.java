package com.mt.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.meitu.mtgif.BaseApplication;
import com.mt.mtgif.AppConfig;
import com.mt.mtgif.MainActivity;
import com.mt.mtgif.R;

import java.io.File;

public class AppUtil {

	/** 1 when the package is installed, 0 when it is not. */
	public static int getPackageState(Context context, String packageName) {
		// Any installed version counts. Flags 0 ask for no extra package details.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return 1;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Hands a downloaded package to the installer. */
	public static void handleDownloadedFile(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed when the context is not an activity, such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The version shown on the home screen is the app's version name. */
	public static void loadVersionInfo() {
		BaseApplication app = BaseApplication.getInstance();
		try {
			// The version name goes into AppConfig.channel, which stays unchanged when the lookup
			// fails.
			AppConfig.channel = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.logException(e);
		}
	}

	/** 1 while the home screen shows its loading layout, else 0. */
	public static int getLoadingState(MainActivity activity, boolean log) {
		// INVISIBLE and GONE both give 0.
		int state = activity.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE ? 1 : 0;
		if (log) {
			AppLog.debug("AppUtil", "loading state " + state);
		}
		return state;
	}
}
