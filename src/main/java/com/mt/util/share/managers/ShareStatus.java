package com.mt.util.share.managers;

/**
 * A result must be compared with equals against success; == on strings compares references.
 */
public class ShareStatus {
	/** The result a login step reports when it succeeded; anything else is the failure's text. */
	public static final String success = "OK";
}
