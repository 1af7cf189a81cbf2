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
	 * Returns the number of bytes copied, or -1 when either range would run past its array end.
	 */
	public static int copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		try {
			// srcPos + length can overflow int for huge values, so the check may pass and
			// arraycopy throws; the catch then returns -1.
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
		int p = 0;
		try {
			p = bytes[(pos + 0)] & 0xFF;
			// The masks undo sign extension of each byte; for bytes 01 02 03 04 the result is
			// 0x04030201.
			p |= bytes[(pos + 1)] << 8 & 0xFF00;
			p |= bytes[(pos + 2)] << 16 & 0xFF0000;
			p |= bytes[(pos + 3)] << 24 & 0xFF000000;
		} catch (Exception localException) {
			AppLog.logException(localException);
		}
		return p;
	}

	/**
	 * Returns free external storage in KB, or -1 when storage is not mounted or the query fails.
	 */
	public static long getAvailableStorageKb()
	{
		StatFs localStatFs = null;
		long l=-1;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				localStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
				long localObject1 = localStatFs.getBlockSize();
				long l1 = localStatFs.getBlockCount();
				long l2 = localStatFs.getAvailableBlocks();
				AppLog.logMessage("block大小:" + localObject1 + ",block数目:" + l1 + ",总大小:"
						+ (l1 * localObject1) / 1024L + "KB");
				AppLog.logMessage("可用的block数目：:" + l2 + ",剩余空间:" + (l2 * localObject1) / 1024L + "KB");
				// For example 4096-byte blocks with 1000 available give 4000 KB.
				l=l2 * localObject1 / 1024L;
			}
		} catch (Exception localException) {
			AppLog.logMessage("SD卡不可用");
			AppLog.logException(localException);
		}
		return l;
	}

	/**
	 * Sized by available(), so one read may fill only part of the array.
	 */
	public static byte[] readAssetBytes(String path, Context paramContext) {
		byte[] arrayOfByte = null;
		try {
			InputStream localInputStream = paramContext.getResources().getAssets().open(path);
			arrayOfByte = new byte[localInputStream.available()];
			localInputStream.read(arrayOfByte);
			localInputStream.close();
		} catch (Exception localException) {
			AppLog.logException(localException);
		}
		return arrayOfByte;
	}

	/**
	 * Crops the centre square; for 300x200 it keeps 200x200 starting at x=50. When tag is true the
	 * source is recycled if a new bitmap was made. Returns null on failure.
	 */
	public static Bitmap cropToSquare(Bitmap paramBitmap, boolean tag) {
		Bitmap localBitmap = paramBitmap;
		try {
			int i = paramBitmap.getWidth();
			int j = paramBitmap.getHeight();
			if (i != j) {
				if (i > j) {
					localBitmap = Bitmap.createBitmap(paramBitmap, (i - j) / 2, 0, j, j);
					if ((localBitmap != paramBitmap) && (tag))
						paramBitmap.recycle();
				} else {
					localBitmap = Bitmap.createBitmap(paramBitmap, 0, (j - i) / 2, i, i);
					if ((localBitmap != paramBitmap) && (tag))
						paramBitmap.recycle();
				}
			}
		} catch (Exception localException) {
			AppLog.logException(localException);
			localBitmap = null;
		}
		return localBitmap;
	}

	public static ArrayList listPicFolders(
			ContentResolver paramContentResolver) {
		AppLog.beginTrace();
		ArrayList<ListFolderPic> localArrayList = new ArrayList<ListFolderPic>();
		scanImageFolders(paramContentResolver, localArrayList);
		AppLog.info("TEMP", "getSDPic");
		return localArrayList;
	}

	private static boolean scanImageFolders(ContentResolver paramContentResolver, List paramList) {
		Cursor localCursor = null;
		try {
			localCursor = MediaStore.Images.Media.query(paramContentResolver,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added");
			if (localCursor == null) {
				return false;
			}
			PicFolderCollector collector = new PicFolderCollector(paramList);
			// Column 1 is assumed to hold the file path.
			if (localCursor.moveToFirst()) {
				localCursor.getString(1);
				String str;
				do {
					str = localCursor.getString(localCursor
							.getColumnIndex("mime_type"));
					// Only JPEG, PNG and BMP images (or unknown types) are collected.
					if ((str == null) || (str.equals("image/jpeg")) || (str.equals("image/png"))
							|| (str.equals("image/x-ms-bmp"))) {
						collector.addPicture(localCursor.getString(1));
					}
				} while (localCursor.moveToNext());
				localCursor.close();
				// Each folder's first picture is its first listed image, so every folder must hold
				// at least one.
				for (int i = 0; i < collector.folders.size(); ++i) {
					((ListFolderPic) collector.folders.get(i)).mFirstPic = ((String) ((ListFolderPic) collector.folders
													.get(i)).mImageList.get(0));
				}
				collector.commit();
			}
		} catch (Exception localException) {
			AppLog.logException(localException);
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
		}
		// True even when the query or scan threw.
		return true;
	}

	public static boolean isImageFile(String path) {
		boolean tag = false;
		try {
			// A path without a dot tests the whole path as the extension.
			String str = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
			if ((str.equals("jpg")) || (str.equals("png")) || (str.equals("bmp")))
				tag=true;
		} catch (Exception localException) {
			AppLog.logException(localException);
		}
		return tag;
	}

	/**
	 * Returns 0 for null or unparsable input.
	 */
	public static int parseInt(String value) {
		int p = 0;
		try {
			p = Integer.valueOf(value);
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return p;
	}

	public static int deleteImageByPath(String path, Context paramContext) {
		ContentResolver localContentResolver = paramContext.getContentResolver();
		return localContentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
				new String[] { path });
	}

	public static boolean hasEnoughStorage() {
		long l = getAvailableStorageKb();
		// Threshold is 30720 KB, that is 30 MB; the -1 failure value counts as not enough.
		return l >= 30720L;
	}

	public static Bitmap decode(String paramString) {
		Object localObject2 = null;
		File localFile = new File(paramString);
		try {
			if (localFile.exists()) {
				int i = 1;
				BitmapFactory.Options localOptions = new BitmapFactory.Options();
				localOptions.inJustDecodeBounds = true;
				FileInputStream input = new FileInputStream(localFile);
				BitmapFactory.decodeStream(input, null, localOptions);
				input.close();
				int j = localOptions.outWidth;
				// Halve the sample size until both sides are below 200 pixels.
				for (int k = localOptions.outHeight; (j >= 200)
						|| (k >= 200); k /= 2) {
					j /= 2;
					i *= 2;
				}
				localOptions = new BitmapFactory.Options();
				localOptions.inSampleSize = i;
				localOptions.inJustDecodeBounds = false;
				localOptions.inDither = false;
				localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				input = new FileInputStream(localFile);
				localObject2 = BitmapFactory.decodeStream(input, null, localOptions);
				input.close();
				int i1 = 1;
				// EXIF orientation is read only on SDK 5 and up; otherwise orientation 1 leaves
				// the bitmap as decoded.
				if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5)
					i1 = parseInt(ImageScaler.getExifOrientation(paramString));
				// Values follow the EXIF orientation tag; 1 and unknown values leave the bitmap
				// unchanged.
				switch (i1) {
					case 2:
						localObject2 = ImageScaler.flip((Bitmap) localObject2, 1, true);
						break;
					case 3:
						localObject2 = ImageScaler.rotate((Bitmap) localObject2, 180.0F, true);
						break;
					case 4:
						localObject2 = ImageScaler.flip((Bitmap) localObject2, 2, true);
						break;
					case 5:
						localObject2 = ImageScaler.flip(ImageScaler.rotate((Bitmap) localObject2,
								90.0F, true), 1, true);
						break;
					case 6:
						localObject2 = ImageScaler.rotate((Bitmap) localObject2, 90.0F, true);
						break;
					case 7:
						localObject2 = ImageScaler.rotate(ImageScaler.flip((Bitmap) localObject2,
								1, true), 90.0F, true);
						break;
					case 8:
						localObject2 = ImageScaler.rotate((Bitmap) localObject2, 270.0F, true);
				}
			} else {
				Log.e("PreviewBigPic", "path=" + paramString);
				localObject2 = null;
			}
		} catch (IOException localException1) {
			Log.e("PreviewBigPic", "path=" + paramString);
			AppLog.logException(localException1);
			localObject2 = null;
		}
		return (Bitmap) localObject2;
	}

	public static boolean fileExists(String path)
	{
		File file=new File(path);
		return file.exists();
	}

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
	
	public static String getConfigStringK()
	{
		return BaseApplication.getInstance().getResources().getString(R.string.app_config_key_k);
	}

}
