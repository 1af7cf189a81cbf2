package com.mt.operate;

/** One row of the picture folder list: the folder, its picture count and its first picture's thumbnail. */
public class FolderFirstPic {
	public String mFolderName;
	public int PicCount;
	/**
	 * Full path of the folder, which is the parent directory of its first picture.
	 */
	public String mPath;
	/** Thumbnail file of the folder's first picture; null until FirstPicLoadTask makes it, "" if it cannot. */
	public String FirstPicPath;
}
