package com.mt.tools;

/**
 * The GIF being shared: its path, set by the screen that shares it before GifShareLauncher.launch,
 * and whether it was saved or updated there.
 */
public class GifState {
	/**
	 * Null until a screen sets it. Being static, it lasts across screens.
	 */
	public static String path;
	public static boolean saved;
	public static boolean updated;
}
