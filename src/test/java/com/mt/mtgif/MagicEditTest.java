/*
 * Robolectric tests for the magic GIF workflow, whose screens share state through static fields of
 * AppConfig and ActivityMagicPreview and through JPEG files under basePath/magic. They cover
 * picking frames, previewing and steadying them, painting a mask, merging so that only the painted
 * area moves, choosing an effect and play order, saving a GIF and replacing the base frame. setUp
 * resets the statics and writes four one-colour frames before each test, since the activities read
 * this state directly. Background work is awaited by pumping the main looper until a condition
 * holds. Saved GIFs are read back with javax.imageio.
 */
package com.mt.mtgif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicEditTest {
	/**
	 * Index i in every file set written here (N.mtd, cvN.jpg, cvmaskN.jpg) uses COLORS[i].
	 */
	static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

	@Before
	public void setUp() throws Exception {
		// External storage is marked mounted before any frame file is written or read.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// What the magic camera leaves: frames magic/N.mtd, each one plain colour.
		for (int i = 0; i < COLORS.length; i++) {
			write(plain(COLORS[i]), i + ".mtd");
		}
		// Four frames named "0" to "3", an empty frame cache, and base frame 1, so green is the
		// base unless a test changes it.
		AppConfig.magicFrameCount = COLORS.length;
		AppConfig.magicFrameNames = new String[] {"0", "1", "2", "3"};
		AppConfig.frameBitmaps.clear();
		ActivityMagicPreview.baseFrameIndex = 1;
	}

	static Bitmap plain(int color) {
		Bitmap b = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	static void write(Bitmap b, String name) throws Exception {
		// Saves as JPEG quality 90 under basePath/magic, creating the folder first. JPEG is lossy,
		// which is why colours are later compared with near.
		File f = new File(AppConfig.basePath + "/magic/" + name);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	static int pixel(String name, int x, int y) {
		return BitmapFactory.decodeFile(AppConfig.basePath + "/magic/" + name).getPixel(x, y);
	}

	/**
	 * Adds the absolute red, green and blue differences and ignores alpha. A JPEG red of (254,0,1)
	 * against pure red gives 2, well under the limit of 30.
	 */
	static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) < 30;
	}

	/**
	 * Runs queued main-thread work and sleeps 20 ms, up to 500 times, so background threads can
	 * post their results. The final idle and assert fail the test if the condition never held.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	static Intent next(android.app.Activity a) {
		// getNextStartedActivity removes the intent it returns, so a second call with no new
		// launch gives null.
		return shadowOf(a).getNextStartedActivity();
	}

	static void tap(ActivityMagicSelectPic pick, int position) {
		// Calls the grid's listener directly with a null view, using the position as the id too.
		pick.gridView.getOnItemClickListener().onItemClick(pick.gridView, null, position, position);
	}

	@Test
	public void pickFramesKeepsTakenOrderAndNeedsTwo() {
		ActivityMagicSelectPic pick = Robolectric.setupActivity(ActivityMagicSelectPic.class);
		// All four frames start selected and each tap toggles one: 2 off, 2 on again, then 1 off.
		// The names come out in frame order 0, 2, 3 even though 2 was re-selected last.
		tap(pick, 2);
		tap(pick, 2);
		tap(pick, 1);
		pick.findViewById(R.id.magic_select_next).performClick();
		assertArrayEquals(new String[] {"0", "2", "3"}, AppConfig.magicFrameNames);
		assertEquals(ActivityMagicPreview.class.getName(), next(pick).getComponent().getClassName());

		// Turning off 0 and 2 leaves only frame 3, so next shows the toast and starts nothing.
		tap(pick, 0);
		tap(pick, 2);
		pick.findViewById(R.id.magic_select_next).performClick();
		assertEquals("请至少选择两张图片", ShadowToast.getTextOfLatestToast());
		assertNull(next(pick));
	}

	@Test
	public void previewPlaysFramesThenSteadiesToWipe() throws Exception {
		ActivityMagicPreview preview = Robolectric.setupActivity(ActivityMagicPreview.class);
		// animation is set only once the frames have loaded in the background.
		waitFor(() -> preview.animation != null);
		assertEquals(4, preview.animation.getNumberOfFrames());
		// Make runs behind a progress dialog. Once it closes, the base index is 2,
		// openWipeDirectly is set, cv2.jpg holds blue, and the wipe screen has been started.
		preview.findViewById(R.id.magic_preview_make).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ActivityMagicPreview.baseFrameIndex);
		assertTrue(ActivityMagicPreview.openWipeDirectly);
		assertTrue(near(Color.BLUE, pixel("cv2.jpg", 10, 10)));
		assertEquals(ActivityMagicWipe.class.getName(), next(preview).getComponent().getClassName());
		// A second tap within a second is ignored; later, steadied frames go straight to painting.
		preview.makeButton.performClick();
		assertNull(next(preview));
		// Moving the clock one second forward clears the double-tap guard.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Dialog steady = ShadowDialog.getLatestDialog();
		preview.makeButton.performClick();
		// The same dialog object means no new steadying dialog was shown.
		assertSame(steady, ShadowDialog.getLatestDialog());
		assertEquals(ActivityMagicWipe.class.getName(), next(preview).getComponent().getClassName());
	}

	@Test
	public void makeBeforeTheFramesAreLoadedWaitsWithoutSpinning() throws Exception {
		// Clearing the flag makes the click take the path that needs loaded frames.
		ActivityMagicPreview.openWipeDirectly = false;
		// No lifecycle has run on this activity, so its frames have not been loaded.
		ActivityMagicPreview preview = Robolectric.buildActivity(ActivityMagicPreview.class).get();
		// The click runs on its own daemon thread so this thread can watch it block.
		Thread tap = new Thread(() -> new MagicPreviewClickListener(preview).onClick(null));
		tap.setDaemon(true);
		tap.setUncaughtExceptionHandler((t, e) -> { }); // the dialog needs the main thread
		tap.start();
		// Polls for up to about 2 s. WAITING, rather than RUNNABLE, shows the click is parked on a
		// wait and not looping.
		for (int i = 0; i < 100 && tap.getState() != Thread.State.WAITING; i++)
			Thread.sleep(20);
		assertEquals(Thread.State.WAITING, tap.getState());
		// Loading must wake the parked click. The 2 s join limit keeps a missed wake-up from
		// hanging the test.
		preview.loadFrames();
		tap.join(2000);
		assertFalse(tap.isAlive());
	}

	/**
	 * Writes the steadied frames cv0 to cv3 that the wipe screen reads, then starts it.
	 */
	ActivityMagicWipe wipe() throws Exception {
		for (int i = 0; i < COLORS.length; i++) {
			write(plain(COLORS[i]), "cv" + i + ".jpg");
		}
		return Robolectric.setupActivity(ActivityMagicWipe.class);
	}

	/**
	 * A down, one move and an up, all with the same timestamp, make a single straight stroke.
	 */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void paintNeedsSomethingPaintedAndEraserPaintsNothing() throws Exception {
		ActivityMagicWipe wipe = wipe();
		// Confirming with nothing painted shows an alert instead of merging, and its positive
		// button closes it.
		wipe.findViewById(R.id.wipe_confirm).performClick();
		AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请涂鸦你所想动的区域", shadowOf(hint).getMessage().toString());
		hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hint.isShowing());

		// An eraser stroke leaves nothing painted. A pen stroke along the same diagonal sets
		// ismPainted and marks (50,50), while (200,280), far from it, stays 0, fully transparent.
		wipe.findViewById(R.id.wipe_eraser).performClick();
		drag(wipe.paintView, 20, 20, 80, 80);
		assertFalse(wipe.paintView.ismPainted());
		wipe.findViewById(R.id.wipe_pen).performClick();
		drag(wipe.paintView, 20, 20, 80, 80);
		assertTrue(wipe.paintView.ismPainted());
		assertNotEquals(0, wipe.paintView.getPaintBitmap().getPixel(50, 50));
		assertEquals(0, wipe.paintView.getPaintBitmap().getPixel(200, 280));
	}

	@Test
	public void mergeMovesOnlyThePaintedArea() throws Exception {
		ActivityMagicWipe wipe = wipe();
		// A horizontal stroke at y=40 from x=30 to x=90.
		drag(wipe.paintView, 30, 40, 90, 40);
		wipe.findViewById(R.id.wipe_confirm).performClick();
		Dialog merge = ShadowDialog.getLatestDialog();
		waitFor(() -> !merge.isShowing());
		// The cvmask files hold the merged frames. (60,42) lies under the stroke and (200,280)
		// lies outside it.
		for (int i = 0; i < COLORS.length; i++) {
			// Base frame 1 (green) outside, each frame's own colour inside.
			assertTrue(near(Color.GREEN, pixel("cvmask" + i + ".jpg", 200, 280)));
			assertTrue(near(COLORS[i], pixel("cvmask" + i + ".jpg", 60, 42)));
		}
		assertEquals(ActivityMagicSetEffect.class.getName(), next(wipe).getComponent().getClassName());
		// Fills the frame cache that the effect screen reads.
		frames();
		ActivityMagicSetEffect effect = Robolectric.setupActivity(ActivityMagicSetEffect.class);
		waitFor(() -> !effect.isBusy);
		javax.imageio.ImageReader gif = saveGif(effect);
		// The 240-wide frames become 150 wide, a factor of 0.625. (200,280) maps to (125,175),
		// where all frames match. (60,42) maps to (37.5,26.25), read as (37,26), where they
		// differ.
		for (int i = 1; i < COLORS.length; i++) {
			// The GIF is 150 by 200: the same places, scaled.
			assertTrue(near(gif.read(0).getRGB(125, 175), gif.read(i).getRGB(125, 175)));
			assertFalse(near(gif.read(0).getRGB(37, 26), gif.read(i).getRGB(37, 26)));
		}
	}

	/**
	 * Taps the centre of the child at this index, down then up 50 ms later. The child index equals
	 * the item position only while the list has not scrolled.
	 */
	static void tapItem(View list, int position) {
		View item = ((android.view.ViewGroup) list).getChildAt(position);
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Taps save, waits for the progress dialog to close, then opens the file at outputPath with a
	 * GIF reader.
	 */
	static javax.imageio.ImageReader saveGif(ActivityMagicSetEffect effect) throws Exception {
		effect.saveButton.performClick();
		Dialog save = ShadowDialog.getLatestDialog();
		waitFor(() -> !save.isShowing());
		javax.imageio.ImageReader gif = javax.imageio.ImageIO.getImageReadersByFormatName("gif").next();
		gif.setInput(javax.imageio.ImageIO.createImageInputStream(new File(ActivitySetEffect.outputPath)));
		return gif;
	}

	void frames() {
		for (int c : COLORS) {
			AppConfig.frameBitmaps.add(plain(c));
		}
	}

	@Test
	public void effectAndReverseOrderAreSavedAsGif() throws Exception {
		// The mask frames are written directly, so this test skips painting and merging.
		for (int i = 0; i < COLORS.length; i++) {
			write(plain(COLORS[i]), "cvmask" + i + ".jpg");
		}
		frames();
		ActivityMagicSetEffect effect = Robolectric.setupActivity(ActivityMagicSetEffect.class);
		waitFor(() -> !effect.isBusy);
		// Effect 1 is applied in the background. The last shown frame, yellow before, comes out
		// with equal red and blue above 200.
		tapItem(effect.effectList, 1);
		waitFor(() -> !effect.isBusy);
		List<Bitmap> shown = (List<Bitmap>) ActivityMagicSetEffect.animationSource;
		int last = shown.get(3).getPixel(5, 5);
		assertEquals(1, effect.selectedEffect);
		assertTrue(Color.red(last) == Color.blue(last) && Color.red(last) > 200);

		// Opening the order menu and choosing reverse sets the label text and hides the menu.
		effect.orderText.performClick();
		effect.reverseButton.performClick();
		assertEquals("倒序", effect.orderText.getText().toString());
		assertEquals(View.GONE, effect.orderMenu.getVisibility());
		javax.imageio.ImageReader gif = saveGif(effect);
		// The GIF has one image per frame, four in all.
		assertEquals(4, gif.getNumImages(true));
		// Played backwards, the GIF starts with the last frame.
		for (int i = 0; i < 4; i++) {
			assertTrue(near(shown.get(3 - i).getPixel(5, 5), gif.read(i).getRGB(5, 5)));
		}
		// After an export, a second save tap again opens the share screen, checked at once without
		// waiting for background work.
		assertTrue(ActivityMagicSetEffect.hasExported);
		assertEquals(ActivitySaveAndShare.class.getName(), next(effect).getComponent().getClassName());
		effect.saveButton.performClick();
		assertEquals(ActivitySaveAndShare.class.getName(), next(effect).getComponent().getClassName());
	}

	@Test
	public void replaceBaseFrameSteadiesAgainAndWipeTakesIt() throws Exception {
		frames();
		// The controller is kept so the wipe screen can be paused and resumed later. The cv files
		// are written before setup so the screen loads them.
		org.robolectric.android.controller.ActivityController<ActivityMagicWipe> wipe =
				Robolectric.buildActivity(ActivityMagicWipe.class);
		for (int i = 0; i < COLORS.length; i++) {
			write(plain(COLORS[i]), "cv" + i + ".jpg");
		}
		wipe.setup();
		// Opening the replace screen and going back without a choice only finishes it.
		ActivityMagicRepPic same = Robolectric.setupActivity(ActivityMagicRepPic.class);
		same.backButton.performClick();
		assertTrue(same.isFinishing());

		ActivityMagicRepPic rep = Robolectric.setupActivity(ActivityMagicRepPic.class);
		// Choosing item 3 and going back finishes the screen after background work, leaving 3 as
		// the base frame index.
		tapItem(rep.gallery, 3);
		assertEquals(3, rep.selectedIndex);
		rep.backButton.performClick();
		waitFor(rep::isFinishing);
		assertEquals(3, ActivityMagicPreview.baseFrameIndex);
		// Pausing and resuming makes the wipe screen take base frame 3, the yellow one.
		wipe.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, wipe.get().frameIndex);
		assertTrue(near(Color.YELLOW, wipe.get().frameBitmap.getPixel(10, 10)));
	}
}
