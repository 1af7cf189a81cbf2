/*
 * Renren's platform key for the share manager and its login redirect address.
 */
package com.mt.share.config;

public class RenrenConstants {
	public static final String PLATFORM = "Renren";
	public static final String REDIRECT_URL = "http://gif-api.example/renren/callback";
}
