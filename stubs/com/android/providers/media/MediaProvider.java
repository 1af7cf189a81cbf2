package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Android's media database (authority "media"): answers queries on
 * MediaStore.Images.Media with the picture files found on external storage, as the media scanner
 * would have indexed them. Columns: _id, _data, mime_type, date_added, _display_name; rows by
 * date_added, then path. Deleting by path removes that picture.
 */
public class MediaProvider extends ContentProvider {
	private static final String[] COLUMNS = { "_id", "_data", "mime_type", "date_added", "_display_name" };

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Selection and sortOrder are ignored in this stub, so every picture comes back sorted by
	 * date, unlike Android's MediaProvider, which filters and sorts as asked.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<File> files = new ArrayList<File>();
		collect(Environment.getExternalStorageDirectory(), files);
		Collections.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				long d = a.lastModified() / 1000 - b.lastModified() / 1000;
				return d != 0 ? (d < 0 ? -1 : 1) : a.getPath().compareTo(b.getPath());
			}
		});
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
		for (int i = 0; i < files.size(); i++) {
			File f = files.get(i);
			Object[] all = { i + 1, f.getPath(), mimeType(f.getName()), f.lastModified() / 1000, f.getName() };
			String[] names = cursor.getColumnNames();
			Object[] row = new Object[names.length];
			for (int c = 0; c < names.length; c++) {
				int k = java.util.Arrays.asList(COLUMNS).indexOf(names[c]);
				row[c] = k < 0 ? null : all[k];
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	private static void collect(File dir, List<File> out) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				collect(f, out);
			else if (mimeType(f.getName()) != null)
				out.add(f);
		}
	}

	private static String mimeType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".jpg") || n.endsWith(".jpeg"))
			return "image/jpeg";
		if (n.endsWith(".png"))
			return "image/png";
		if (n.endsWith(".bmp"))
			return "image/x-ms-bmp";
		if (n.endsWith(".gif"))
			return "image/gif";
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The app deletes by path ("_data=?"): the picture goes if it is one of those served.
		if (!"_data=?".equals(selection) || selectionArgs == null || selectionArgs.length != 1)
			return 0;
		List<File> files = new ArrayList<File>();
		collect(Environment.getExternalStorageDirectory(), files);
		File picture = new File(selectionArgs[0]);
		return files.contains(picture) && picture.delete() ? 1 : 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
