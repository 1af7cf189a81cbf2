/*
 * The Tencent platform's name, the counterpart of SinaShareConstants.PLATFORM.
 */
package com.mt.util.share.managers;

public class TencentShareConstants {
	public static final String PLATFORM = "Tencent";
}
