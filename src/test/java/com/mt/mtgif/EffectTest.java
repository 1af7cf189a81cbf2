/*
 * Robolectric tests with native graphics for the effect screen, GIF saving and the sharing screen
 * that follows, the JNI GIF encoder, the NDKUtil pixel effects, and picking gallery pictures on
 * the way to effects. Before each test, the stored bitmaps are released and three 80x60 frames are
 * written as PNG files. picNum is set to 3 and comePic to 0, so the effect screen loads three
 * camera frames. Saved GIFs are read back with javax ImageIO, and their frame count, size and
 * delay metadata are checked. Background work is awaited by polling a condition while draining the
 * main looper.
 */
package com.mt.mtgif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.providers.media.MediaProvider;
import com.image.gif.JNI;
import com.image.gif.NDKUtil;
import com.mt.tools.HorizontalListView;
import com.mt.view.GifSaveDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {

	@Before
	public void frames() throws Exception {
		AppConfig.releaseBitmaps();
		AppConfig.comePic = 0;
		AppConfig.picNum = 3;
		ActivitySelectPic.selectedIndexes = new HashSet();
		// The red channel for frame k is k*80, so the frames are red 0, 80 and 160 and can be told
		// apart.
		for (int k = 0; k < 3; k++)
			write(picture(0xff000000 | (k * 80) << 16), AppConfig.basePath + "/pic/effect" + k + ".mtd");
	}

	/**
	 * Green is x*3 (up to 237) and blue is y*4 (up to 236), so neither value carries into the next
	 * channel.
	 */
	private static Bitmap picture(int base) {
		Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 80; x++)
				b.setPixel(x, y, base | (x * 3) << 8 | y * 4);
		return b;
	}

	private static void write(Bitmap b, String path) throws Exception {
		// The parent directories are created first, since FileOutputStream does not create them;
		// PNG ignores the quality of 100.
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 500 times, 20 ms apart, about 10 s in all, draining the main looper each
		// time; the final assert fails if the condition never became true.
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	private static void tap(HorizontalListView list, int position) {
		// The looper is idled first so the list has laid out its children.
		shadowOf(Looper.getMainLooper()).idle();
		// Assumes every item has the width of the first child: with w 100, position 2 and first
		// visible 0, the tap lands at x 250.
		int w = list.getChildAt(0).getWidth(), x = (position - list.getFirstVisiblePosition()) * w + w / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 20, 0));
	}

	@Test
	public void effectScreenTabsEffectSpeedAndOrder() throws Exception {
		final ActivitySetEffect a = Robolectric.buildActivity(ActivitySetEffect.class).setup().get();
		assertEquals(3, AppConfig.bitmapList.size());
		// Each pair is a tab button and the number of effects it lists; after the loop the list
		// shows the style tab.
		int[][] tabs = { { R.id.btn_speed, 14 }, { R.id.btn_color, 7 }, { R.id.btn_level, 12 }, { R.id.btn_style, 12 } };
		for (int[] tab : tabs) {
			a.findViewById(tab[0]).performClick();
			assertEquals(tab[1], a.effectAdapter.getCount());
		}
		// Item 2 of the style tab is effect id 2102.
		tap(a.effectList, 2); // black and white
		await(() -> !a.paused);
		assertEquals(2102, a.effectId);
		for (Bitmap b : AppConfig.bitmapList) {
			// After black and white, the centre pixel of each frame must be pure black or pure
			// white.
			int p = b.getPixel(40, 30) & 0xffffff;
			assertTrue(Integer.toHexString(p), p == 0 || p == 0xffffff);
		}
		((SeekBar) a.findViewById(R.id.seek_bar_speed)).setProgress(10);
		// A speed progress of 10 gives a 400 ms delay, both in the static field and in the first
		// animation frame.
		assertEquals(400, ActivitySetEffect.frameDelay);
		assertEquals(400, a.animation.getDuration(0));
		a.reverseButton.performClick();
		assertEquals(View.VISIBLE, a.toolbarLayout.getVisibility());
		// Reverse only opens the toolbar; apply sets playback backwards, so frame 0 becomes the
		// last bitmap, index 2.
		a.applyButton.performClick();
		assertFalse(a.forward);
		assertSame(AppConfig.bitmapList.get(2), ((BitmapDrawable) a.frames[0]).getBitmap());
		assertEquals(View.GONE, a.toolbarLayout.getVisibility());
	}

	@Test
	public void recreatedScreenPlaysFramesThatAreNotRecycled() {
		ActivitySetEffect a = Robolectric.buildActivity(ActivitySetEffect.class).setup().recreate().get();
		assertEquals(3, a.frames.length);
		// After recreate, the frames are checked so that none was recycled when the first instance
		// was torn down.
		for (android.graphics.drawable.Drawable frame : a.frames)
			assertFalse(((BitmapDrawable) frame).getBitmap().isRecycled());
	}

	@Test
	public void savingWritesTheGifAndOpensSharing() throws Exception {
		final ActivitySetEffect a = Robolectric.buildActivity(ActivitySetEffect.class).setup().get();
		a.saveButton.performClick();
		// peek leaves the intent in place, so getNextStartedActivity on the next line still finds
		// it.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(ActivitySaveAndShare.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		ImageReader r = read(ActivitySetEffect.outputPath);
		assertEquals(3, r.getNumImages(true));
		// The saved frames are 160 wide, twice the 80 px source width.
		assertEquals(160, r.read(2).getWidth());
		// GIF delays are counted in hundredths of a second, so 15 stands for 150 ms.
		assertEquals(15, delay(r, 0));
		ActivitySaveAndShare share = Robolectric.setupActivity(ActivitySaveAndShare.class);
		assertEquals(ActivitySetEffect.outputPath, com.mt.tools.GifState.path);
		// (bytes + 1023) / 1024 rounds up to whole KB: 1025 bytes gives 2.
		assertEquals(share.getString(R.string.gif_size, (new File(ActivitySetEffect.outputPath).length() + 1023) / 1024),
				share.sizeText.getText().toString());
	}

	@Test
	public void cancelDeletesThePartialFile() {
		// The cancel comes before the save, so the save must delete its partial file and clear the
		// finishing flag.
		ActivitySetEffect.finishing = true;
		GifSaveDialog dialog = new GifSaveDialog(Robolectric.setupActivity(android.app.Activity.class), 0, true);
		dialog.cancelSave();
		String path = AppConfig.basePath + "/cancelled.gif";
		java.util.List<Bitmap> frames = java.util.Arrays.asList(picture(0xff000000), picture(0xffff0000));
		AppConfig.bitmapList.addAll(frames);
		dialog.saveBitmapsToGif(path, frames, 0, 0, 100);
		assertFalse(new File(path).exists());
		assertFalse(ActivitySetEffect.finishing);
	}

	private static ImageReader read(String path) throws Exception {
		ImageReader r = ImageIO.getImageReadersByFormatName("gif").next();
		r.setInput(ImageIO.createImageInputStream(new File(path)));
		return r;
	}

	private static int delay(ImageReader r, int frame) throws Exception {
		IIOMetadataNode root = (IIOMetadataNode) r.getImageMetadata(frame).getAsTree("javax_imageio_gif_image_1.0");
		// The delay is read from the delayTime attribute of the frame's GraphicControlExtension
		// node in the native GIF metadata tree.
		return Integer.parseInt(((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
	}

	@Test
	public void encoderWritesLoopingFramesWithinPaletteError() throws Exception {
		int w = 50, h = 40;
		String path = new File(Environment.getExternalStorageDirectory(), "enc.gif").getPath();
		int[][] frames = new int[3][w * h];
		JNI jni = new JNI();
		// The test expects a delay of 7 in every frame for the 70 passed here.
		jni.SaveGifInit(path, 3, w, h, 70);
		for (int f = 0; f < 3; f++) {
			// Frame 0 uses seven grey levels, from 0 up to 0xd8d8d8, so it fits a palette exactly;
			// frames 1 and 2 mix red, green and blue ramps.
			for (int i = 0; i < w * h; i++) // frame 0: few colours; 1 and 2: thousands
				frames[f][i] = 0xff000000 | (f == 0 ? (i % 7) * 0x242424 : ((i % w) * 5 + f * 30) << 16 | (i / w) * 6 << 8 | i % 251);
			jni.SaveGifAddFrame(frames[f], f);
		}
		jni.SaveGifFinish();
		ImageReader r = read(path);
		assertEquals(3, r.getNumImages(true));
		IIOMetadataNode app = (IIOMetadataNode) ((IIOMetadataNode) r.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0"))
				.getElementsByTagName("ApplicationExtension").item(0);
		// The NETSCAPE application extension is the standard GIF marker for a looping animation.
		assertEquals("NETSCAPE", app.getAttribute("applicationID"));
		for (int f = 0; f < 3; f++) {
			assertEquals(7, delay(r, f));
			java.awt.image.BufferedImage img = r.read(f);
			assertEquals(w * h, img.getWidth() * img.getHeight());
			long err = 0;
			// Adds up the absolute difference of each 8-bit channel over all pixels; the limit of
			// 8*3*w*h allows an average error under 8 per channel.
			for (int i = 0; i < w * h; i++)
				for (int s = 0; s < 24; s += 8)
					err += Math.abs((img.getRGB(i % w, i / w) >> s & 255) - (frames[f][i] >> s & 255));
			// a frame of few colours comes back exactly; others within a few levels on average
			assertTrue("frame " + f + " error " + err, f == 0 ? err == 0 : err < 8 * 3 * w * h);
		}
	}

	@Test
	public void effectRulesChangePixelsEachInItsOwnWay() {
		int w = 20, h = 20;
		int[] src = new int[w * h];
		for (int i = 0; i < src.length; i++)
			src[i] = i % w > 12 && i / w > 12 ? 0xff2040e0 : 0xff000000 | (i % w) * 12 << 16 | (i / w) * 12 << 8 | 100;
		int[] p = src.clone();
		NDKUtil.applyEffect(p, w, h, 2108); // negative
		// Pixel 1 is x 1, y 0 (red 12, green 0, blue 100), so the negative is 243, 255, 155.
		assertEquals(0xff000000 | (255 - 12) << 16 | (255 - 0) << 8 | 155, p[1]);
		p = src.clone();
		NDKUtil.applyEffect(p, w, h, 2401); // circle: corners blank, centre kept
		assertEquals(0xffffffff, p[0]);
		assertEquals(src[10 * w + 10], p[10 * w + 10]);
		p = src.clone();
		NDKUtil.applyEffect(p, w, h, 2413); // gray
		// Pixel 55 is x 15, y 2; gray must make its three channels equal.
		assertTrue((p[55] & 255) == (p[55] >> 8 & 255) && (p[55] & 255) == (p[55] >> 16 & 255));
		// every effect of the four rows (their +0 excepted) changes the picture, each differently
		int[] ids = { 2101, 2102, 2103, 2104, 2105, 2106, 2107, 2108, 2109, 2110, 2111, 2201, 2202, 2203, 2204, 2205, 2206, 2207,
				2208, 2209, 2211, 2212, 2213, 2413, 2301, 2302, 2303, 2304, 2305, 2306, 2401, 2402, 2403, 2404, 2405, 2406, 2408, 2409,
				2410, 2414, 2412 };
		HashSet<String> seen = new HashSet<String>();
		// The source goes in first, so an effect that changes nothing fails as well as one that
		// copies another effect.
		seen.add(java.util.Arrays.toString(src));
		for (int id : ids) {
			p = src.clone();
			NDKUtil.applyEffect(p, w, h, id);
			assertTrue("effect " + id, seen.add(java.util.Arrays.toString(p)));
		}
		// Each row's base id leaves the pixels unchanged.
		for (int base : new int[] { 2100, 2200, 2300, 2400 }) {
			p = src.clone();
			NDKUtil.applyEffect(p, w, h, base);
			assertArrayEquals(src, p);
		}
	}

	@Test
	public void picturesPickedInOrderReachTheEffectScreen() throws Exception {
		// Registers the media provider under the "media" authority so the gallery screen can find
		// the pictures.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// The three files have PNG content under .jpg names, with red 0, 0x60 and 0xc0.
		String camera = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
		for (int k = 0; k < 3; k++)
			write(picture(0xff000000 | k * 0x60 << 16), camera + "p" + k + ".jpg");
		ActivityPhotoGif photo = Robolectric.buildActivity(ActivityPhotoGif.class).setup().get();
		ListView folders = (ListView) photo.findViewById(R.id.folder_list);
		assertEquals(1, folders.getCount());
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		Intent open = shadowOf(photo).getNextStartedActivity();
		ActivityChoosePic choose = Robolectric.buildActivity(ActivityChoosePic.class, open).setup().get();
		GridView grid = (GridView) choose.findViewById(R.id.choose_pic_grid);
		assertEquals(3, grid.getCount());
		// Picks picture 2 first; next refuses while only one picture is chosen.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		choose.findViewById(R.id.btn_next).performClick();
		assertNull(shadowOf(choose).getNextStartedActivity()); // one picture is too few
		// Picture 0 is picked second, so the effect screen receives two frames in the order they
		// were picked, with comePic 1.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		choose.findViewById(R.id.btn_next).performClick();
		assertEquals(ActivitySetEffect.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, AppConfig.comePic);
		ActivitySetEffect a = Robolectric.buildActivity(ActivitySetEffect.class).setup().get();
		assertEquals(2, AppConfig.bitmapList.size());
		// picked second-to-first: picture 2 (red 0xc0) plays first, then picture 0
		assertTrue((AppConfig.bitmapList.get(0).getPixel(1, 1) >> 16 & 255) > 0xa0);
		assertTrue((AppConfig.bitmapList.get(1).getPixel(1, 1) >> 16 & 255) < 0x20);
	}
}
