package com.mt.operate;

/** The thumbnail files of one folder's pictures, index for index with the pictures. */
public class SealFolderPic {
	/**
	 * Same length as the folder's picture list; a path here may not exist yet.
	 */
	public String[] mSmallPic;
}
