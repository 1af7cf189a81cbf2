package com.mt.util.net;

/**
 * Reads parameters from an OAuth redirect URL; services put them in the query or in the fragment.
 */
public class UrlParser {

	public static String getAccessToken(String url) {
		return getParameter(url, "access_token");
	}

	public static String getParameter(String url, String name) {
		// The fragment is used only when there is no '?'.
		int start = url.indexOf('?');
		if (start < 0) {
			start = url.indexOf('#');
		}
		if (start < 0) {
			return null;
		}
		// Splits on both & and #, so fragment parameters after a query are found too. For example,
		// cb?x=1#access_token=t gives t.
		for (String pair : url.substring(start + 1).split("[&#]")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pairs with no name.
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return android.net.Uri.decode(pair.substring(eq + 1));
			}
		}
		return null;
	}

	/** The URL without its query and fragment, where a redirect carries the token, for the log. */
	public static String withoutParameters(String url) {
		// For example, cb?code=1#t=2 becomes cb.
		return url.replaceAll("[?#].*", "");
	}
}
