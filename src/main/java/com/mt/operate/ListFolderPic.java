package com.mt.operate;

import java.util.ArrayList;
import java.util.List;

/** The pictures of one folder, in the order the media database listed them. */
public class ListFolderPic {
	/**
	 * Its parent directory is taken as the folder of this list.
	 */
	public String mFirstPic;
	public List<String> mImageList = new ArrayList<String>();
}
