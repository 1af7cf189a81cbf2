/*
 * An immutable value: all eight fields are final and set only by the constructor, in its parameter
 * order.
 */
package com.mt.mtgif.guide;

/**
 * An app the guide recommends.
 */
class AppEntry {

	final String title;
	final String packageName;
	final String downloadUrl;
	final int recommendType;
	final int notificationId;
	final String switchKey;
	/**
	 * pictureRes and iconRes are drawable resource ids, the same kind of key the guide's bitmap
	 * caches use.
	 */
	final int pictureRes;
	final int iconRes;

	AppEntry(String title, String packageName, String downloadUrl, int recommendType, int notificationId,
			String switchKey, int pictureRes, int iconRes) {
		this.title = title;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.recommendType = recommendType;
		this.notificationId = notificationId;
		this.switchKey = switchKey;
		this.pictureRes = pictureRes;
		this.iconRes = iconRes;
	}
}
