/*
 * Static helpers for byte arrays, external storage, gallery scanning, bitmap decoding and values
 * read from app resources. The gallery scan runs a MediaStore image query ordered by date added
 * and passes the column 1 value of each accepted row to a PicFolderCollector. It then sets each
 * collected folder's first picture and commits the collector. decode reads a file twice: first for
 * its bounds, to choose a power-of-two sample size, then for a reduced RGB_565 bitmap that is
 * turned to match its EXIF orientation. The byte, storage, asset, crop, parse and scan helpers log
 * exceptions through AppLog and return a fallback value instead of throwing.
 */
package com.mt.mtgif;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import com.meitu.mtgif.BaseApplication;
import com.mt.image.ImageScaler;
import com.mt.operate.ListFolderPic;
import com.mt.tools.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

	/**
	 * Returns length when both ranges fit, else -1. A 10-byte src with srcPos 8 and length 4 needs
	 * 12 bytes, so nothing is copied. A null array or a negative position throws inside the try
	 * and also gives -1.
	 */
	public static int copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		try {
			if ((src.length < srcPos + length) || (dest.length < destPos + length)) {
				return -1;
			}
			System.arraycopy(src, srcPos, dest, destPos, length);
			return length;
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return -1;
	}

	// Reads a little-endian int.
	public static int readInt(byte[] bytes, int pos) {
		int value = 0;
		try {
			// Each mask drops sign extension, so the bytes 0x01, 0x02, 0x00, 0x00 give 513. If the
			// array ends early, the bytes already combined are returned.
			value = bytes[(pos + 0)] & 0xFF;
			value |= bytes[(pos + 1)] << 8 & 0xFF00;
			value |= bytes[(pos + 2)] << 16 & 0xFF0000;
			value |= bytes[(pos + 3)] << 24 & 0xFF000000;
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return value;
	}

	/**
	 * Free space is available blocks times block size divided by 1024, so 1000 blocks of 4096
	 * bytes give 4000 KB. A result of -1 means storage is unmounted or StatFs failed.
	 */
	public static long getAvailableStorageKb()
	{
		StatFs statFs = null;
		long availableKb=-1;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
				long blockSize = statFs.getBlockSize();
				long blockCount = statFs.getBlockCount();
				long availableBlocks = statFs.getAvailableBlocks();
				AppLog.logMessage("block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
						+ (blockCount * blockSize) / 1024L + "KB");
				AppLog.logMessage("可用的block数目：:" + availableBlocks + ",剩余空间:" + (availableBlocks * blockSize) / 1024L + "KB");
				availableKb=availableBlocks * blockSize / 1024L;
			}
		} catch (Exception e) {
			AppLog.logMessage("SD卡不可用");
			AppLog.logException(e);
		}
		return availableKb;
	}

	/**
	 * Sized by available(), so one read may fill only part of the array.
	 */
	public static byte[] readAssetBytes(String path, Context context) {
		byte[] bytes = null;
		try {
			InputStream input = context.getResources().getAssets().open(path);
			bytes = new byte[input.available()];
			input.read(bytes);
			input.close();
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return bytes;
	}

	/**
	 * Crops the centre square; for 300x200 it keeps 200x200 starting at x=50. When recycle is true the
	 * source is recycled if a new bitmap was made. Returns null on failure.
	 */
	public static Bitmap cropToSquare(Bitmap source, boolean recycle) {
		Bitmap result = source;
		try {
			int width = source.getWidth();
			int height = source.getHeight();
			// A square source is returned unchanged and is never recycled.
			if (width != height) {
				if (width > height) {
					result = Bitmap.createBitmap(source, (width - height) / 2, 0, height, height);
					if ((result != source) && (recycle))
						source.recycle();
				} else {
					result = Bitmap.createBitmap(source, 0, (height - width) / 2, width, width);
					if ((result != source) && (recycle))
						source.recycle();
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
			result = null;
		}
		return result;
	}

	public static ArrayList listPicFolders(
			ContentResolver resolver) {
		AppLog.beginTrace();
		ArrayList<ListFolderPic> folders = new ArrayList<ListFolderPic>();
		// The scan's boolean result is discarded, so a missing cursor and a failed query both
		// return the list as the scan left it.
		scanImageFolders(resolver, folders);
		AppLog.info("TEMP", "getSDPic");
		return folders;
	}

	/**
	 * Returns false only when the query gives no cursor. Any exception is logged and the method
	 * still returns true.
	 */
	private static boolean scanImageFolders(ContentResolver resolver, List folders) {
		Cursor cursor = null;
		try {
			cursor = MediaStore.Images.Media.query(resolver,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added");
			if (cursor == null) {
				return false;
			}
			PicFolderCollector collector = new PicFolderCollector(folders);
			if (cursor.moveToFirst()) {
				cursor.getString(1);
				String mimeType;
				do {
					mimeType = cursor.getString(cursor
							.getColumnIndex("mime_type"));
					// Only JPEG, PNG and BMP images (or unknown types) are collected.
					if ((mimeType == null) || (mimeType.equals("image/jpeg")) || (mimeType.equals("image/png"))
							|| (mimeType.equals("image/x-ms-bmp"))) {
						collector.addPicture(cursor.getString(1));
					}
				} while (cursor.moveToNext());
				cursor.close();
				// Each folder's cover is its first image. A folder with an empty image list would
				// throw here and end the scan through the catch.
				for (int i = 0; i < collector.folders.size(); ++i) {
					((ListFolderPic) collector.folders.get(i)).mFirstPic = ((ListFolderPic) collector.folders
													.get(i)).mImageList.get(0);
				}
				collector.commit();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * Compares the text after the last dot in lower case, so photo.JPG matches. A path without a
	 * dot is compared whole, and jpeg, gif or a null path give false.
	 */
	public static boolean isImageFile(String path) {
		boolean isImage = false;
		try {
			String extension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
			if ((extension.equals("jpg")) || (extension.equals("png")) || (extension.equals("bmp")))
				isImage=true;
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return isImage;
	}

	/**
	 * Null, blank or non-numeric text such as 12a gives 0.
	 */
	public static int parseInt(String value) {
		int result = 0;
		try {
			result = Integer.valueOf(value);
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return result;
	}

	/**
	 * Returns the number of MediaStore image rows whose _data equals path. Exceptions are passed
	 * to the caller.
	 */
	public static int deleteImageByPath(String path, Context context) {
		return context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
				new String[] { path });
	}

	/**
	 * 30720 KB is 30 MB. The -1 returned for unmounted storage also gives false.
	 */
	public static boolean hasEnoughStorage() {
		return getAvailableStorageKb() >= 30720L;
	}

	public static Bitmap decode(String path) {
		Bitmap bitmap = null;
		File file = new File(path);
		try {
			// A missing file or an IOException gives null. Other exceptions are not caught here.
			if (file.exists()) {
				int sampleSize = 1;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				FileInputStream input = new FileInputStream(file);
				BitmapFactory.decodeStream(input, null, options);
				input.close();
				int width = options.outWidth;
				// Halve the sample size until both sides are below 200 pixels.
				for (int height = options.outHeight; (width >= 200)
						|| (height >= 200); height /= 2) {
					width /= 2;
					sampleSize *= 2;
				}
				options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				input = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(input, null, options);
				input.close();
				int orientation = 1;
				// Below SDK level 5 the orientation stays 1, and a non-numeric EXIF value parses
				// to 0. Neither matches a case, so the bitmap is kept as decoded.
				if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5)
					orientation = parseInt(ImageScaler.getExifOrientation(path));
				// Values 2 to 8 each select a flip, a rotation or both. Value 5 rotates 90 degrees
				// and then flips with mode 1, while value 7 flips with mode 1 and then rotates 90
				// degrees.
				switch (orientation) {
					case 2:
						bitmap = ImageScaler.flip(bitmap, 1, true);
						break;
					case 3:
						bitmap = ImageScaler.rotate(bitmap, 180.0F, true);
						break;
					case 4:
						bitmap = ImageScaler.flip(bitmap, 2, true);
						break;
					case 5:
						bitmap = ImageScaler.flip(ImageScaler.rotate(bitmap,
								90.0F, true), 1, true);
						break;
					case 6:
						bitmap = ImageScaler.rotate(bitmap, 90.0F, true);
						break;
					case 7:
						bitmap = ImageScaler.rotate(ImageScaler.flip(bitmap,
								1, true), 90.0F, true);
						break;
					case 8:
						bitmap = ImageScaler.rotate(bitmap, 270.0F, true);
				}
			} else {
				Log.e("PreviewBigPic", "path=" + path);
				bitmap = null;
			}
		} catch (IOException e) {
			Log.e("PreviewBigPic", "path=" + path);
			AppLog.logException(e);
			bitmap = null;
		}
		return bitmap;
	}

	public static boolean fileExists(String path)
	{
		return new File(path).exists();
	}

	/**
	 * These getters read a resource through BaseApplication.getInstance() on every call, and
	 * nothing is cached.
	 */
	public static boolean isExchangeEnabled() {
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.show_exchange);
	}

	public static boolean isImageClickEnabled()
	{
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.image_click);
	}

	public static boolean isSeventhButtonEnabled()
	{
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.show_seventh_button);
	}

	public static boolean isCheckUpdateEnabled()
	{
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.check_update);
	}

	public static boolean isFeatureEnabledG()
	{
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.feature_g);
	}

	public static boolean isFeatureEnabledH()
	{
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.feature_h);
	}

	public static boolean isFeatureEnabledI()
	{
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.feature_i);
	}
	
	public static String getVersionType()
	{
		return BaseApplication.getInstance().getResources().getString(R.string.app_config_key_j);
	}
	
	public static String getChannel()
	{
		return BaseApplication.getInstance().getResources().getString(R.string.app_config_key_k);
	}

}
