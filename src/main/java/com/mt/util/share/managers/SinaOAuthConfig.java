package com.mt.util.share.managers;

public class SinaOAuthConfig {
	/** The app's callback; the login page sends the browser here with the token. */
	public static final String redirectUrl = "http://gif-api.example/sina/callback";
	/**
	 * Equals SinaShareConstants.PLATFORM, so both name the same stored keys.
	 */
	public static final String platformKey = SinaShareConstants.PLATFORM;
}
