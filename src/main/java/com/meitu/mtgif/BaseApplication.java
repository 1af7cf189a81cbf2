/*
 * Records the application object and the screen figures at start-up, and fills AppConfig's storage
 * paths under an MTGIF folder of external storage, so every screen can read them later.
 */
package com.meitu.mtgif;

import android.app.Application;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.mt.mtgif.AppConfig;

public class BaseApplication extends Application {

	/**
	 * Null until onCreate runs, so getInstance gives null before the application has started.
	 */
	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppConfig.density = metrics.density;
		AppConfig.screenWidth = metrics.widthPixels;
		// Paths follow the storage of this start, so they are set here rather than in AppConfig.
		AppConfig.basePath = Environment.getExternalStorageDirectory().getPath() + "/MTGIF";
		// appDir ends with a slash so callers can append a file name directly; the other paths
		// have none.
		AppConfig.appDir = AppConfig.basePath + "/";
		AppConfig.tempPath = AppConfig.basePath + "/temp";
		AppConfig.downloadDir = AppConfig.basePath + "/download";
	}
}
