package com.mt.operate;

import android.content.ContentResolver;
import android.graphics.Bitmap;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture folders of the media database, with a folder row (list_FirPic) and the thumbnail
 * files (mSealFolderPic) of each, index for index with folders.
 */
public class PicFolderManager {
	public final List<ListFolderPic> folders;
	public final List<FolderFirstPic> list_FirPic = new ArrayList<FolderFirstPic>();
	public final List<SealFolderPic> mSealFolderPic = new ArrayList<SealFolderPic>();

	public PicFolderManager(ContentResolver resolver) {
		folders = ImageUtil.listPicFolders(resolver);
		for (ListFolderPic folder : folders) {
			// The folder is the first picture's parent directory, so mFirstPic must be a path that
			// has a parent.
			File dir = new File(folder.mFirstPic).getParentFile();
			FolderFirstPic row = new FolderFirstPic();
			row.mFolderName = dir.getName();
			row.mPath = dir.getPath();
			row.PicCount = folder.mImageList.size();
			// The row and the thumbnail list are added in the same pass, so index i of all three
			// lists refers to one folder.
			list_FirPic.add(row);
			SealFolderPic small = new SealFolderPic();
			// Only paths are computed here; no thumbnail is read or written.
			small.mSmallPic = new String[folder.mImageList.size()];
			for (int i = 0; i < small.mSmallPic.length; i++)
				small.mSmallPic[i] = smallPicPath(folder.mImageList.get(i));
			mSealFolderPic.add(small);
		}
	}

	/** Where the thumbnail of a picture is kept (.mtd, so the media database does not list it); it exists once a task has written it. */
	public static String smallPicPath(String picturePath) {
		// The name is the path's hash in unsigned hex, so a path whose hash is -1 gives
		// "ffffffff.mtd".
		return AppConfig.tempPath + "/small/" + Integer.toHexString(picturePath.hashCode()) + ".mtd";
	}

	/** Writes a picture as JPEG (thumbnails, and the frames picked for the effect screen); false on failure. */
	public static boolean saveJpeg(Bitmap bitmap, String path) {
		// The folder, such as "small", may not exist yet.
		new File(path).getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			} finally {
				// Closed even when compress fails. An IOException from close also makes the result
				// false.
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
