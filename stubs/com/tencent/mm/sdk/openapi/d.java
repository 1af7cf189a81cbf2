/*
 * Stand-in for the WeChat Open SDK (libammsdk.jar, obfuscated names as the app calls them). It talks
 * to no WeChat app: it answers from the package manager whether WeChat is installed and its API level
 * (the installed package's versionCode), and records every request it is sent.
 */
package com.tencent.mm.sdk.openapi;

/** SendMessageToWX.Req: a transaction, b message, c_3 scene (0 chat, 1 moments). */
public class d {
	public String a;
	public WXMediaMessage b;
	public int c_3;
}
