package com.mt.tools;

import com.mt.mtgif.AppConfig;

import java.io.File;

public class AppState {

	/** Brings the app folder back when the storage was changed while the app was away. */
	public static void refresh() {
		// mkdirs also creates missing parents, and does nothing when the folder already exists.
		new File(AppConfig.basePath).mkdirs();
	}
}
