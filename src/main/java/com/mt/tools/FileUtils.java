package com.mt.tools;

import java.io.File;

public class FileUtils {

	/** Deletes the files of a folder whose names match the regular expression. */
	public static void deleteMatching(File dir, String regex) {
		File[] files = dir.listFiles();
		// listFiles gives null when dir is not a folder or cannot be read.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// matches must match the whole name. Subfolders are kept.
			if (file.isFile() && file.getName().matches(regex)) {
				file.delete();
			}
		}
	}

	public static void prepareDir(String path) {
		new File(path).mkdirs();
	}
}
