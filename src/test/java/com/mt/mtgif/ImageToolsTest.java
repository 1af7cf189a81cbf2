/*
 * Robolectric tests for image helpers, run in native graphics mode so bitmaps hold real pixels.
 * ImageUtil is checked for square cropping, decoding with EXIF rotation, little-endian byte reads,
 * free-storage checks and grouping media-store images by folder. ImageScaler is checked for
 * scaling, fitting, flipping, rotating and copying. HorizontalListView is checked for layout and
 * taps. halves builds two-colour bitmaps so a single pixel shows where content moved. In these
 * calls a true final argument comes with the source being recycled, and false leaves it usable.
 */
package com.mt.mtgif;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mt.image.ImageScaler;
import com.mt.operate.ListFolderPic;
import com.mt.tools.AbsHorizontalListView;
import com.mt.tools.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {

	/**
	 * Fills the whole bitmap with right, then paints columns 0 to w/2-1 with left. For w=300 that
	 * is red in 0..149 and blue in 150..299; with an odd width the extra middle column stays
	 * right.
	 */
	private static Bitmap halves(int w, int h, int left, int right) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(right);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w / 2; x++)
				b.setPixel(x, y, left);
		return b;
	}

	@Test
	public void thumbnailKeepsTheCentreSquare() {
		Bitmap wide = halves(300, 200, Color.RED, Color.BLUE);
		// A 300x200 source crops to its centred 200x200, offset (300-200)/2 = 50. Square column 99
		// is source column 149, the last red one, and column 100 is source column 150, the first
		// blue one.
		Bitmap square = ImageUtil.cropToSquare(wide, true);
		assertEquals(200, square.getWidth());
		assertEquals(200, square.getHeight());
		// x 50..149 of the source is red, 150..249 blue
		assertEquals(Color.RED, square.getPixel(99, 0));
		assertEquals(Color.BLUE, square.getPixel(100, 0));
		assertTrue(wide.isRecycled());
		// A tall 20x30 image crops to 20x20, and with false the source is not recycled.
		Bitmap tall = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		assertEquals(20, ImageUtil.cropToSquare(tall, false).getHeight());
		assertFalse(tall.isRecycled());
	}

	@Test
	public void scalingMakesNewBitmapsAndRecyclesOnlyWhenAsked() {
		Bitmap src = halves(160, 160, Color.RED, Color.BLUE);
		// Scaling to the same size still returns a separate bitmap with identical pixels.
		Bitmap same = ImageScaler.scale(src, 160, 160, false);
		assertNotSame(src, same);
		assertFalse(src.isRecycled());
		assertEquals(Color.BLUE, same.getPixel(159, 0));
		assertArrayEquals(ImageScaler.getPixels(src), ImageScaler.getPixels(same));

		// The fit keeps the aspect ratio: width limits the factor to 110/200 = 0.55, so the height
		// is 100 * 0.55 = 55.
		Bitmap fit = ImageScaler.createScaleFitBitmap(halves(200, 100, Color.RED, Color.BLUE), 110, 110, true);
		assertEquals(110, fit.getWidth());
		assertEquals(55, fit.getHeight());
		// A null input gives null rather than an exception.
		assertNull(ImageScaler.scaleBitmap(null, true));

		// The two-argument scale turns this 640x480 frame into 320x240 and, given true, recycles
		// the source.
		Bitmap big = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Bitmap frame = ImageScaler.scale(big, true);
		assertEquals(320, frame.getWidth());
		assertEquals(240, frame.getHeight());
		assertTrue(big.isRecycled());

		Bitmap target = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		// The red-left, blue-right pixels of same are copied over the blank target, so its left
		// edge reads red.
		ImageScaler.copyInto(target, same);
		assertEquals(Color.RED, target.getPixel(0, 0));
	}

	@Test
	public void flipAndRotateMovePixels() {
		Bitmap b = halves(4, 2, Color.RED, Color.BLUE);
		// On a 4x2 red-left image, flip with argument 1 brings blue to column 0.
		assertEquals(Color.BLUE, ImageScaler.flip(b, 1, false).getPixel(0, 0));
		// A 90 degree turn swaps the size to 2x4. With true the source is recycled.
		Bitmap turned = ImageScaler.rotate(b, 90f, true);
		assertEquals(2, turned.getWidth());
		assertEquals(4, turned.getHeight());
		// clockwise: the left half goes to the top
		assertEquals(Color.RED, turned.getPixel(0, 0));
		assertEquals(Color.BLUE, turned.getPixel(0, 3));
		assertTrue(b.isRecycled());
	}

	@Test
	public void decodeTurnsByExifOrientation() throws Exception {
		// An 80x40 JPEG with red left and blue right, tagged EXIF orientation 6, which means the
		// picture must be turned 90 degrees clockwise for display.
		File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			halves(80, 40, Color.RED, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();

		// decode applies the tag, so the result is 40x80 with the red half on top.
		Bitmap b = ImageUtil.decode(jpeg.getPath());
		assertEquals(40, b.getWidth());
		assertEquals(80, b.getHeight());
		// JPEG is lossy, so colours are tested against thresholds: (20,10) lies in the red top
		// half and (20,70) in the blue bottom half.
		assertTrue(Color.red(b.getPixel(20, 10)) > 200 && Color.blue(b.getPixel(20, 10)) < 60);
		assertTrue(Color.blue(b.getPixel(20, 70)) > 200 && Color.red(b.getPixel(20, 70)) < 60);
		assertNull(ImageUtil.decode(jpeg.getPath() + ".missing"));
		// Each decode closes the picture it opened.
		for (int i = 0; i < 10; i++)
			ImageUtil.decode(jpeg.getPath());
		// /proc/self/fd lists this process's open file descriptors. After ten decodes, none of
		// them may resolve to the JPEG.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertNotEquals(jpeg.getCanonicalPath(), fd.getCanonicalPath());
	}

	@Test
	public void readsLittleEndianBytesWithinBounds() {
		// readInt reads four bytes from the offset, lowest first. Bytes 1,2,3,4 give 0x04030201.
		// From offset 1, bytes -2,-1,-1,-1 give 0xFFFFFFFE, which is -2.
		assertEquals(0x04030201, ImageUtil.readInt(new byte[] { 1, 2, 3, 4 }, 0));
		assertEquals(-2, ImageUtil.readInt(new byte[] { 9, -2, -1, -1, -1 }, 1));
		byte[] dest = new byte[3];
		// Copies 2 bytes from source offset 1 to dest offset 1 and returns the count, so dest
		// becomes 0, 6, 7.
		assertEquals(2, ImageUtil.copyBytes(new byte[] { 5, 6, 7 }, 1, dest, 1, 2));
		assertArrayEquals(new byte[] { 0, 6, 7 }, dest);
		// Offset 2 plus length 2 passes the end of a 3-byte source, so the result is -1.
		assertEquals(-1, ImageUtil.copyBytes(new byte[3], 2, dest, 0, 2));
		// 1 + Integer.MAX_VALUE wraps to a negative int, so this case checks that an overflowing
		// offset plus length is also rejected with -1.
		assertEquals(-1, ImageUtil.copyBytes(new byte[3], 1, new byte[3], 1, Integer.MAX_VALUE));
	}

	@Test
	public void storageCheckNeeds30MbOnMountedStorage() {
		File root = Environment.getExternalStorageDirectory();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With the shadow's 4 KB blocks, 7680 available blocks are 30720 KB, exactly 30 MB, which
		// passes. One block fewer fails, so 30 MB itself counts as enough.
		ShadowStatFs.registerStats(root, 100000, 7680, 7680);
		assertEquals(30720L, ImageUtil.getAvailableStorageKb());
		assertTrue(ImageUtil.hasEnoughStorage());
		ShadowStatFs.registerStats(root, 100000, 7679, 7679);
		assertFalse(ImageUtil.hasEnoughStorage());
		// When storage is unmounted, the size is -1 and the check fails.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(-1L, ImageUtil.getAvailableStorageKb());
		assertFalse(ImageUtil.hasEnoughStorage());
	}

	/**
	 * Answers every query with the same four rows of id, path and MIME type, whatever URI or
	 * selection it gets. The other operations do nothing.
	 */
	public static class Media extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data", "mime_type" });
			c.addRow(new Object[] { 1, "/sd/a/1.jpg", "image/jpeg" });
			c.addRow(new Object[] { 2, "/sd/b/2.png", "image/png" });
			c.addRow(new Object[] { 3, "/sd/a/3.gif", "image/gif" });
			c.addRow(new Object[] { 4, "/sd/a/4.bmp", "image/x-ms-bmp" });
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void picFoldersGroupByFolderAndSkipGifs() {
		// Resolver queries to the "media" authority now reach the fake rows above.
		Robolectric.setupContentProvider(Media.class, "media");
		List folders = ImageUtil.listPicFolders(RuntimeEnvironment.getApplication().getContentResolver());
		// The GIF row is dropped. 1.jpg and 4.bmp share /sd/a and 2.png is alone in /sd/b, so
		// there are two folders. Folder a comes first with 1.jpg as its first picture and two
		// images.
		assertEquals(2, folders.size());
		ListFolderPic a = (ListFolderPic) folders.get(0);
		assertEquals("/sd/a/1.jpg", a.mFirstPic);
		assertEquals(2, a.mImageList.size());
		assertEquals("/sd/b/2.png", ((ListFolderPic) folders.get(1)).mFirstPic);
	}

	@Test
	public void horizontalListShowsVisibleItemsAndReportsTaps() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 10; i++)
			items.add("item" + i);
		// Each item is 100 px wide in a 250 px list, so after the first layout items 0 to 2 are at
		// least partly on screen.
		HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication(), null);
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
				view.setText(getItem(position));
				view.setLayoutParams(new AbsHorizontalListView.LayoutParams(100, 50));
				return view;
			}
		});
		final int[] got = { -1, -1 };
		list.setOnItemClickListener((parent, view, position, id) -> got[0] = position);
		list.setOnItemSelectedListener((parent, view, position, id) -> got[1] = position);
		layout(list);
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(2, list.getLastVisiblePosition());

		// Selecting 7 scrolls until 7 is the last visible item, so 5 to 7 are shown and item 6 is
		// child 1.
		list.setSelection(7);
		layout(list);
		assertEquals(5, list.getFirstVisiblePosition());
		assertEquals(7, list.getLastVisiblePosition());
		assertEquals("item6", ((TextView) list.getChildAt(1)).getText());

		// A down and an up at x=100, y=25, 20 ms apart, form a tap that the test expects to hit
		// item 6. It must fire both the click and the selection listeners and leave 6 selected.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 25, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 25, 0));
		assertEquals(6, got[0]);
		assertEquals(6, got[1]);
		assertEquals(6, list.getSelectedItemPosition());
	}

	/**
	 * Measures exactly 250 wide and at most 50 high, then lays out at 250x50, the box the
	 * visible-position checks above rely on.
	 */
	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, 250, 50);
	}
}
