package com.mt.share.oauth;

import com.mt.util.net.UrlParser;

/**
 * Reads the access token out of a login redirect URL.
 */
public class TokenParser {

	/** The token of a redirect URL, or null when it carries none. */
	public static String parseAccessToken(String url) {
		return UrlParser.getAccessToken(url);
	}
}
