/*
 * The Sina platform's name, which SinaOAuthConfig takes as its platformKey.
 */
package com.mt.util.share.managers;

public class SinaShareConstants {
	public static final String PLATFORM = "Sina";
}
