/*
 * Groups picture paths by parent folder. The map finds a folder's entry, and the list keeps
 * folders in the order first seen. commit appends them all to the target, so calling it twice adds
 * them twice.
 */
package com.mt.mtgif;

import com.mt.operate.ListFolderPic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Groups picture paths by their folder; commit() hands the folders to the target list. */
class PicFolderCollector {
	final List folders = new ArrayList<ListFolderPic>();
	private final HashMap<String, ListFolderPic> byPath = new HashMap<String, ListFolderPic>();
	private final List target;

	PicFolderCollector(List target) {
		this.target = target;
	}

	void addPicture(String path) {
		// A bare file name has no parent; its null key still works in a HashMap and groups such
		// names together.
		String dir = new File(path).getParent();
		ListFolderPic folder = byPath.get(dir);
		if (folder == null) {
			folder = new ListFolderPic();
			byPath.put(dir, folder);
			folders.add(folder);
		}
		folder.mImageList.add(path);
	}

	void commit() {
		target.addAll(folders);
	}
}
