package com.meitu.mtgif.data;

import java.util.HashMap;
import java.util.Map;

/** Web addresses of GIFs already uploaded, by local path, so each is uploaded once. */
public class UrlCache {
	/**
	 * Held in memory only, so a new process uploads again; every access holds the class lock.
	 */
	private static final Map<String, String> urls = new HashMap<String, String>();

	public static synchronized String getUrl(String path) {
		return urls.get(path);
	}

	public static synchronized void putUrl(String path, String url) {
		urls.put(path, url);
	}
}
