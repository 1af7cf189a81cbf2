/*
 * Previews a GIF as a looping AnimationDrawable built from the shared AppConfig.bitmapList, and
 * applies image effects chosen from four tabs of thumbnails. loadBitmaps decodes the frames from
 * disk when the list is empty, and buildAnimation wraps them in forward or reverse order at
 * frameDelay milliseconds each. loadEffectList picks the thumbnail and name arrays for a tab, and
 * applyEffect turns a list position into a numeric effectId. applyEffect then calls stopPlayback
 * and starts EffectRunnable on a new thread. stopPlayback and resumePlayback swap the frame on
 * screen for a copy and back, sharing playId and currentBitmap. The tab, the selected item and the
 * picture source are saved to the bundle and restored in onCreate.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.image.gif.NDKUtil;
import com.mt.image.ImageScaler;
import com.mt.tools.AppLog;
import com.mt.tools.EffectAdapter;
import com.mt.tools.HorizontalListView;
import com.mt.tools.MTSeekBarTool;
import com.mt.view.GifSaveDialog;
import com.mt.view.MessageDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ActivitySetEffect extends MTActivity {
	/**
	 * Milliseconds per preview frame. It is static, so onResume can rebuild the animation with the
	 * last value after recreation.
	 */
	public static int frameDelay;
	public static String outputPath;
	public static boolean finishing = false;
	/**
	 * Static, so the last chosen tab outlives the instance; onSaveInstanceState writes it as
	 * "lastType".
	 */
	static int savedType = -1;
	static int effectType = 0;
	public static boolean exitedByBack = false;
	public static String currentPath;

	private Button backButton;
	Button saveButton;
	HorizontalListView effectList;
	Button styleButton;
	Button speedButton;
	Button colorButton;
	Button layerButton;
	private MTSeekBarTool speedSeekBar;
	public ImageView previewView;
	RelativeLayout previewLayout;
	GifSaveDialog menuDialog;
	Button reverseButton;
	Button playButton;
	Button applyButton;
	LinearLayout toolbarLayout;

	EffectAdapter effectAdapter;
	/**
	 * Parallel to the animation's frames; stopPlayback compares animation.getCurrent() against
	 * these by identity to find the frame on screen.
	 */
	public Drawable[] frames;
	int[] effectIds;
	/**
	 * When false, buildAnimation adds the bitmaps last to first, and stopPlayback maps frame
	 * positions back to list indexes accordingly.
	 */
	boolean forward = true;

	private int pendingIndex = -1;

	int[] style0Ids;
	int[] style1Ids;
	int[] style2Ids;
	int[] style3Ids;

	/**
	 * One row per tab, matching the 12, 14, 7 and 12 thumbnails of style0Ids to style3Ids.
	 * applyEffect adds the entry at the chosen position to a per-tab base to form effectId.
	 */
	private int[][] effectArgs;
	int effectId;
	int selectedEffect;
	private final int typeOneCount = 12;
	private final int typeTwoCount = 14;
	private final int typeThreeCount = 7;
	private final int typeFourCount = 12;

	private final int maxDelay = 1000;
	private final int noneValue = -1;
	private final int keyMenu = 257;
	private final int keyBack = 258;

 	boolean paused = false;
	int selectedIndex;
	int savedIndex;
	private int playId;
	private Bitmap currentBitmap;

	Handler handler;
	private MessageDialog progressDialog;
	public AnimationDrawable animation;

	public int frameCount;
	public int[] frameNameIds;

	boolean loaded;

	static {
		// Loads the native library once, when the class is initialised, before NDKUtil is used in
		// onCreate.
		System.loadLibrary("cimagegif-jni");
	}

	public ActivitySetEffect() {
		this.selectedIndex = 0;
		this.savedIndex = 0;
		this.loaded = false;
		this.effectAdapter = null;

		this.style0Ids = new int[] { R.drawable.frame_none,
				R.drawable.effect_thumb_cut1, R.drawable.effect_thumb_cut2,
				R.drawable.effect_thumb_cut3, R.drawable.effect_thumb_cut4,
				R.drawable.effect_thumb_cut5, R.drawable.effect_thumb_cut6,
				R.drawable.effect_thumb_cut7, R.drawable.effect_thumb_cut8,
				R.drawable.effect_thumb_cut9, R.drawable.effect_thumb_cut10,
				R.drawable.effect_thumb_cut11 };

		this.style1Ids = new int[] { R.drawable.frame_none,
				R.drawable.effect_thumb_special1, R.drawable.effect_thumb_special2,
				R.drawable.effect_thumb_special3, R.drawable.effect_thumb_special4,
				R.drawable.effect_thumb_special5, R.drawable.effect_thumb_special6,
				R.drawable.effect_thumb_special7, R.drawable.effect_thumb_special8,
				R.drawable.effect_thumb_special9, R.drawable.effect_thumb_special10,
				R.drawable.effect_thumb_special11, R.drawable.effect_thumb_special12,
				R.drawable.effect_thumb_special13 };

		this.style2Ids = new int[] { R.drawable.frame_none,
				R.drawable.effect_thumb_normal_1, R.drawable.effect_thumb_normal_2,
				R.drawable.effect_thumb_normal_3, R.drawable.effect_thumb_normal_4,
				R.drawable.effect_thumb_normal_5, R.drawable.effect_thumb_normal_6 };

		this.style3Ids = new int[] { R.drawable.effect_thumb_water_a1,
				R.drawable.effect_thumb_water_a2, R.drawable.effect_thumb_water_a3,
				R.drawable.effect_thumb_water_a4, R.drawable.effect_thumb_water_a5,
				R.drawable.effect_thumb_water_a6, R.drawable.effect_thumb_water_a7,
				R.drawable.effect_thumb_water_a9, R.drawable.effect_thumb_water_a10,
				R.drawable.effect_thumb_water_a11, R.drawable.effect_thumb_water_a12,
				R.drawable.effect_thumb_water_a13 };
		// Row lengths must equal the thumbnail counts, because applyEffect indexes these rows with
		// the list position the user taps.
		this.effectArgs = new int[][] { { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 },
				{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 213 },
				{ 0, 1, 2, 3, 4, 5, 6 },
				{ 0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 14, 12 } };

		this.handler = new EffectHandler(this);
	}

	private void restoreState(Bundle savedInstanceState) {
		// Reads back what onSaveInstanceState wrote; comePic decides whether the picture count and
		// index set are restored (0) or the path count from ActivityChoosePic is used (1).
		AppConfig.comePic = savedInstanceState.getInt("comePic");
		AppConfig.selectPic = savedInstanceState.getIntArray("selectPic");
		if (AppConfig.selectPic != null) {
			AppLog.log("ActivitySetEffect", "Select Pic:" + AppConfig.selectPic[0]);
		}

		if (AppConfig.comePic == 0) {
			AppConfig.picNum = savedInstanceState.getInt("mGifPicNum");
			ActivitySelectPic.selectedIndexes = new HashSet(savedInstanceState.getIntegerArrayList("mSeletIndex"));
			logSelected(ActivitySelectPic.selectedIndexes);
		} else if (AppConfig.comePic == 1) {
			savedInstanceState.putInt("picPath", ActivityChoosePic.picPaths.length);
		}
		// Frames are decoded only if AppConfig.bitmapList is empty, so restoring state while the
		// list is still filled reuses the bitmaps already loaded.
		loadBitmaps();
	}

	private void logSelected(HashSet indexes) {
		if (indexes != null) {
			Iterator iterator = indexes.iterator();
			String text = "[";
			while (iterator.hasNext()) {
				// The set is a raw HashSet, so each element is cast back to Integer; a non-Integer
				// element would throw ClassCastException.
				int i = ((Integer) iterator.next()).intValue();
				text = text + i + " ";
			}
			AppLog.log("ActivitySetEffect", "interger:" + text);
		}
	}

	private void updateItemBackground(boolean enable, int position) {

		// Only rows on screen have child views. The child index is the position minus the first
		// visible one, e.g. first 3 and position 5 gives child 2, and positions off screen are
		// left alone.
		int first = effectList.getFirstVisiblePosition();
		int last = effectList.getLastVisiblePosition();
		if ((first > position) || (position > last))
			return;
		View child = effectList.getChildAt(position - first);
		if (child != null) {
			RelativeLayout layout = (RelativeLayout) child.findViewById(R.id.relative_select);
			if (enable)
				layout.setBackgroundResource(R.drawable.effect_item_selected);
			else
				layout.setBackgroundResource(R.drawable.transparent);
		}
	}

	final void setSelectType(int type, int index) {
		// savedType is static, so this write through this also updates the value kept for the next
		// instance.
		this.savedType = type;
		this.selectedIndex = index;
		this.savedIndex = index;
		if (this.effectAdapter != null)
			this.effectAdapter.setSelected(index);
	}

	final AnimationDrawable buildAnimation(int duration) {
		AnimationDrawable drawable = new AnimationDrawable();
		// An empty bitmap list gives an AnimationDrawable with no frames and a zero-length frames
		// array.
		int count = AppConfig.bitmapList.size();
		this.frames = new Drawable[AppConfig.bitmapList.size()];

		if (forward) {
			for (int j = 0;; j++) {
				if (j >= count)
					return drawable;
				this.frames[j] = new BitmapDrawable(
						AppConfig.bitmapList.get(j));
				drawable.addFrame(this.frames[j], duration);
			}
		} else {
			for (int j = 0;; j++) {
				if (j >= count)
					return drawable;
				// Reverse order: with count 4, frame 0 shows bitmap 3 and frame 3 shows bitmap 0.
				this.frames[j] = new BitmapDrawable(
						AppConfig.bitmapList.get(count - 1 - j));
				drawable.addFrame(this.frames[j], duration);
			}
		}
	}

	private void addLayoutListener() {
		if (previewLayout != null) {
			// The listener fires on every layout pass of the preview container, not only the
			// first.
			previewLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new PreviewLayoutListener(this));
		}
	}

	private void loadBitmaps() {

		// A non-empty list means frames are already in memory, so nothing is decoded again.
		if (AppConfig.bitmapList.size() != 0)
			return;

		if (AppConfig.comePic == 0) {
			AppLog.log("test", "MyData.mBitmapListShow = null  MyData.comePic == 0");
			for (int k = 0;; k++) {
				if (k >= AppConfig.picNum)
					return;
				// Indexes in ActivitySelectPic.selectedIndexes are skipped, e.g. picNum 5 with {1,
				// 3} selected loads effect0, effect2 and effect4.
				if (ActivitySelectPic.selectedIndexes.contains(k))
					continue;
				Bitmap decoded = BitmapFactory.decodeFile(AppConfig.basePath
						+ "/pic/effect" + k + ".mtd");
				// The first file that fails to decode ends the loop, so any later frames are not
				// loaded.
				if (decoded == null)
					break;
				Bitmap scaled = ImageScaler.scale(decoded, true);
				// Each decoded bitmap is scaled by ImageScaler.scale before it is added, and
				// System.gc is requested after every frame.
				System.gc();
				AppConfig.bitmapList.add(scaled);
			}
		} else if (AppConfig.comePic == 1) {
			AppLog.log("test", "MyData.mBitmapListShow = null MyData.comePic == 0");
			// For a chosen source the frame count is the number of picture paths, and no indexes
			// are skipped.
			for (int j = 0;; j++) {
				if (j >= ActivityChoosePic.picPaths.length)
					return;
				Bitmap decoded = BitmapFactory.decodeFile(AppConfig.basePath
						+ "/pic/effect" + j + ".mtd");
				if (decoded == null)
					break;
				Bitmap scaled = ImageScaler.scale(decoded, true);
				System.gc();
				AppConfig.bitmapList.add(scaled);
			}
		}
	}

	private void bindViews()
	{
		this.backButton = ((Button) findViewById(R.id.btn_back));
		this.saveButton = ((Button) findViewById(R.id.btn_save));
		// Save starts non-clickable.
		this.saveButton.setClickable(false);

		this.styleButton = ((Button) findViewById(R.id.btn_style));
		this.speedButton = ((Button) findViewById(R.id.btn_speed));
		this.colorButton = ((Button) findViewById(R.id.btn_color));
		this.layerButton = ((Button) findViewById(R.id.btn_level));

		this.speedSeekBar = ((MTSeekBarTool) findViewById(R.id.seek_bar_speed));
		this.previewView = ((ImageView) findViewById(R.id.gif_view));
		this.previewLayout = ((RelativeLayout) findViewById(R.id.gif_view_layout));

		this.effectList = ((HorizontalListView) findViewById(R.id.effect_gallery));
		// Disabled so the framework does not restore the list's own state, which is rebuilt by
		// loadEffectList on recreation.
		this.effectList.setSaveEnabled(false);

		this.reverseButton = ((Button) findViewById(R.id.btn_rollback));
		this.playButton = ((Button) findViewById(R.id.btn_play));
		this.applyButton = ((Button) findViewById(R.id.btn_ok));
		this.toolbarLayout = ((LinearLayout) findViewById(R.id.toolbar_layout));
	}

	private void bindListeners()
	{
		this.styleButton.setOnClickListener(new LomoTabClickListener(this));
		this.speedButton.setOnClickListener(new PhotoTabClickListener(this));
		this.colorButton.setOnClickListener(new FunnyTabClickListener(this));
		this.layerButton.setOnClickListener(new SceneTabClickListener(this));
		this.backButton.setOnClickListener(new BackButtonListener(this));
		this.saveButton.setOnClickListener(new EffectSaveClickListener(this));
		this.effectList.setOnItemClickListener(new EffectItemClickListener(this));
		this.speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
		this.reverseButton.setOnClickListener(new ReverseButtonListener(this));
		this.playButton.setOnClickListener(new OrderAscClickListener(this));
		this.applyButton.setOnClickListener(new OrderDescClickListener(this));
	}

	private void initDefault() {
		try {
			effectType = 0;
			this.styleButton.setBackgroundResource(R.drawable.stroke_menu_bg);
			loadEffectList(effectType, 0);
			// Must follow loadBitmaps, because buildAnimation reads whatever AppConfig.bitmapList
			// holds at this point.
			initAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void restoreSelection()
	{
		// Highlights only the tab button for the restored type; any value outside 0 to 3
		// highlights none.
		switch (this.effectType) {
		case 0:
			this.styleButton.setBackgroundResource(R.drawable.stroke_menu_bg);
			break;
		case 1:
			this.speedButton.setBackgroundResource(R.drawable.stroke_menu_bg);
			break;
		case 2:
			this.colorButton.setBackgroundResource(R.drawable.stroke_menu_bg);
			break;
		case 3:
			this.layerButton.setBackgroundResource(R.drawable.stroke_menu_bg);
		}

		// The list is refilled with the restored selection before the animation is built from the
		// frames restored in restoreState.
		loadEffectList(this.effectType, this.savedIndex);
		initAnimation();
	}

	private void initAnimation() {
		this.speedSeekBar.setProgress(35);
		// Progress 35 gives 500 - 10 × 35 = 150 ms per frame.
		frameDelay = (500 - 10 * this.speedSeekBar.getProgress());
		AppLog.log("test", "init eachTime-->" + frameDelay);
		this.animation = buildAnimation(frameDelay);
		// Loops the preview; it starts in onWindowFocusChanged once the window has focus.
		this.animation.setOneShot(false);
		this.previewView.setBackgroundDrawable(this.animation);
	}

	public void applyEffect(int position) {
		try {
			System.gc();
			AppLog.debug("TEMP", "StyleEffectActivity");

			if (effectType == 0) {
				// Each tab adds its row entry to its own base, e.g. tab 0 at position 3 gives 2100
				// + 3 = 2103.
				effectId = (2100 + this.effectArgs[this.effectType][position]);
				AppLog.logMessage("nSelectBmp =" + this.selectedIndex + "arg" + position);
				// The animation is stopped and the frame on screen swapped before the worker
				// thread starts, so the thread runs with playback halted.
				stopPlayback();
				new Thread(new EffectRunnable(this)).start();
			} else if (effectType == 1) {
				AppLog.logMessage("nSelectBmp =" + this.selectedIndex + "arg" + position);
				// Tab 1 rows skip 10 at position 10, so position 10 gives 2200 + 11 = 2211 and
				// position 13 gives 2200 + 213 = 2413.
				effectId = (2200 + this.effectArgs[this.effectType][position]);
				stopPlayback();
				new Thread(new EffectRunnable(this)).start();
			} else if (effectType == 2) {
				effectId = (2300 + this.effectArgs[this.effectType][position]);
				stopPlayback();
				new Thread(new EffectRunnable(this)).start();
			} else if (effectType == 3) {
				// Tab 3 rows skip 7, so position 7 gives 2408 and position 10 gives 2414.
				effectId = (2400 + this.effectArgs[this.effectType][position]);
				stopPlayback();
				new Thread(new EffectRunnable(this)).start();
			}
			System.gc();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	public boolean loadEffectList(int type, int index) {
		try {
			if (type == 0) {
				// Cloned so the adapter gets its own array rather than the shared per-tab one.
				this.effectIds = this.style0Ids.clone();
				this.frameCount = 12;
				this.frameNameIds = new int[this.frameCount];
				this.frameNameIds[0] = R.string.effect_normal;
				this.frameNameIds[1] = R.string.effect_lomo;
				this.frameNameIds[2] = R.string.effect_black_white;
				this.frameNameIds[3] = R.string.effect_retro;
				this.frameNameIds[4] = R.string.effect_softfocus;
				this.frameNameIds[5] = R.string.effect_posterisation;
				this.frameNameIds[6] = R.string.effect_lighten;
				this.frameNameIds[7] = R.string.effect_blue;
				this.frameNameIds[8] = R.string.effect_negative;
				this.frameNameIds[9] = R.string.effect_sketch;
				this.frameNameIds[10] = R.string.effect_mirror;
				this.frameNameIds[11] = R.string.effect_flip;
			} else if (type == 1) {
				this.effectIds = this.style1Ids.clone();
				this.frameCount = 14;
				this.frameNameIds = new int[this.frameCount];
				this.frameNameIds[0] = R.string.effect_normal;
				this.frameNameIds[1] = R.string.effect_old_photo;
				this.frameNameIds[2] = R.string.effect_bas_relief;
				this.frameNameIds[3] = R.string.effect_shield;
				this.frameNameIds[4] = R.string.effect_rimming;
				this.frameNameIds[5] = R.string.effect_inverse;
				this.frameNameIds[6] = R.string.effect_soften;
				this.frameNameIds[7] = R.string.effect_mosiacs;
				this.frameNameIds[8] = R.string.effect_dizzy;
				this.frameNameIds[9] = R.string.effect_fluency;
				this.frameNameIds[10] = R.string.effect_dim;
				this.frameNameIds[11] = R.string.effect_shine;
				this.frameNameIds[12] = R.string.effect_sough;
				this.frameNameIds[13] = R.string.effect_gray;
			} else if (type == 2) {
				this.effectIds = this.style2Ids.clone();
				this.frameCount = 7;
				this.frameNameIds = new int[this.frameCount];
				this.frameNameIds[0] = R.string.effect_normal;
				this.frameNameIds[1] = R.string.effect_dim_night_scene;
				this.frameNameIds[2] = R.string.effect_dusk;
				this.frameNameIds[3] = R.string.effect_halo;
				this.frameNameIds[4] = R.string.effect_nuwa;
				this.frameNameIds[5] = R.string.effect_qingming;
				this.frameNameIds[6] = R.string.effect_tang_dynasty_costumes;
			} else if (type == 3) {
				this.effectIds = this.style3Ids.clone();
				this.frameCount = 12;
				this.frameNameIds = new int[this.frameCount];
				this.frameNameIds[0] = R.string.effect_normal;
				this.frameNameIds[1] = R.string.effect_circle;
				this.frameNameIds[2] = R.string.effect_triangle;
				this.frameNameIds[3] = R.string.effect_diamond;
				this.frameNameIds[4] = R.string.effect_hexagon;
				this.frameNameIds[5] = R.string.effect_pentagon;
				this.frameNameIds[6] = R.string.effect_parallelogram;
				this.frameNameIds[7] = R.string.effect_garland;
				this.frameNameIds[8] = R.string.effect_ellipse;
				this.frameNameIds[9] = R.string.effect_clover;
				this.frameNameIds[10] = R.string.effect_cicada_wings;
				this.frameNameIds[11] = R.string.effect_lighting;
			}

			// 1000 shows the tab with no item highlighted (-1) and leaves savedType, selectedIndex
			// and savedIndex unchanged.
			if (index == 1000) {
				this.effectAdapter = new EffectAdapter(this, this.effectIds, this.frameNameIds,
						-1);
				this.effectList.setAdapter(this.effectAdapter);
			} else if (index != 1000) {
				this.savedType = type;
				this.selectedIndex = index;
				this.savedIndex = index;
				this.effectAdapter = new EffectAdapter(this, this.effectIds, this.frameNameIds,
						this.selectedIndex);
				this.effectList.setAdapter(this.effectAdapter);
				// Scrolls the list so the restored item is in view.
				this.effectList.setSelection(savedIndex);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		// Returns true even when an exception was caught and logged.
		return true;
	}

	// Stops the preview and swaps the frame on screen for a copy so the original can be processed.
	public boolean stopPlayback() {
		this.animation.stop();
		int count = AppConfig.bitmapList.size();
		for (int j = 0;; j++) {
			if (j >= count)
				return true;
			// Identity check picks the one frame now on screen. If none matches, the loop ends
			// without changing playId or currentBitmap.
			if (this.animation.getCurrent() != this.frames[j])
				continue;

			if (forward) {
				this.playId = j;
			} else {
				// Reverse order maps frame j back to bitmap count-1-j, e.g. count 6 and frame 1
				// gives list index 4.
				this.playId = (-1 + (count - j));
			}

			this.currentBitmap = AppConfig.bitmapList.get(this.playId);

			// The list gets a mutable RGB_565 copy, while currentBitmap keeps the bitmap that was
			// there.
			AppConfig.bitmapList.set(this.playId, this.currentBitmap.copy(
					Bitmap.Config.RGB_565, true));
			break;
		}
		return true;
	}

	/**
	 * Relies on stopPlayback having set playId and currentBitmap; it puts currentBitmap back at
	 * that index and restarts the animation.
	 */
	public boolean resumePlayback() {
		AppLog.log("test", "startPlay size= " + AppConfig.bitmapList.size() + "mCurPlayId ="
				+ this.playId);
		ImageScaler.copyInto(this.currentBitmap, AppConfig.bitmapList.get(this.playId));
		// The copy made in stopPlayback is recycled here, after copyInto and before the slot
		// points back at currentBitmap.
		AppConfig.bitmapList.get(this.playId).recycle();

		AppConfig.bitmapList.set(this.playId, this.currentBitmap);
		this.animation.start();

		return true;
	}

	public void dismissProgress() {
		// Needs showProgress to have run first, since progressDialog is only created there.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgress() {
		// A new dialog is made on each call, and the field keeps only the latest one.
		progressDialog = new MessageDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.msg_effecting));
		progressDialog.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.log("test", "onCreate");

		setContentView(R.layout.layout_set_effect);
		// Held through a WeakReference, so the shared list does not keep a destroyed activity
		// alive.
		AppConfig.activities.add(new WeakReference(this));
		bindViews();
		bindListeners();

		if (savedInstanceState != null) {
			AppLog.log("ActivitySetEffect", "saveInstance != null ~~~~ MyData:picNum"+ AppConfig.picNum + " bmp:" + AppConfig.bitmapList);
			restoreState(savedInstanceState);
			logSelected(ActivitySelectPic.selectedIndexes);
			// Overrides the type and index that restoreState left, so restoreSelection shows the
			// saved tab and item.
			effectType = (savedType = savedInstanceState.getInt("lastType"));
			selectedIndex = (savedIndex = savedInstanceState.getInt("bmpNum"));
			restoreSelection();
			// Drops the frames just used to build the list state. Setting animation to null makes
			// onResume decode them and build the preview again.
			AppConfig.releaseBitmaps();
			// onResume reloads the frames and builds the animation again from them.
			this.animation = null;
		} else {
			loadBitmaps();
			initDefault();
		}
		// NDKUtil receives this activity as its context before any effect thread is started.
		NDKUtil.setConext(this);
		addLayoutListener();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Static flag, cleared so the next instance starts with it false.
		finishing = false;
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				// Cleared only when the dialog was showing; a dialog already hidden keeps its
				// reference.
				progressDialog = null;
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed with no action.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// the search key is consumed
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuDialog != null) {
				if (menuDialog.isShowing()) {
					// With the save dialog open, Back cancels the save instead of leaving the
					// screen.
					menuDialog.cancelSave();
				} else {
					exitedByBack = false;
					finish();
				}
			} else {
				exitedByBack = false;
				finish();
			}
		}  else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume() {
		super.onResume();
		try {
			System.gc();
			AppLog.debug("gif", "onResume()~");

			// Does nothing when frames are still loaded; after a restore it reloads the frames
			// released in onCreate.
			loadBitmaps();
			if (previewView == null) {
				this.previewView = ((ImageView) findViewById(R.id.gif_view));
			}

			// Rebuilt only when onCreate left it null, using the static frameDelay from before.
			if (this.animation == null) {
				this.animation = buildAnimation(frameDelay);
				this.animation.setOneShot(false);
				this.previewView.setBackgroundDrawable(animation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("comePic", AppConfig.comePic);
		if (AppConfig.selectPic != null) {
			outState.putIntArray("selectPic", AppConfig.selectPic);
			AppLog.log("ActivitySetEffect", "Select Pic:" + AppConfig.selectPic[0]);
		}
		if (AppConfig.comePic == 0) {
			logSelected(ActivitySelectPic.selectedIndexes);
			outState.putInt("mGifPicNum", AppConfig.picNum);
			outState.putIntegerArrayList("mSeletIndex",
					new ArrayList(ActivitySelectPic.selectedIndexes));
		} else if (AppConfig.comePic == 1) {
			// For a chosen source only the number of picture paths is saved.
			outState.putInt("picPath", ActivityChoosePic.picPaths.length);
		}
		// savedType and savedIndex are read back in onCreate as "lastType" and "bmpNum".
		outState.putInt("lastType", this.savedType);
		outState.putInt("bmpNum", savedIndex);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			System.out.println("on window focus change..............................");
			// Starts the loop once the window has focus.
			if (this.animation != null)
				this.animation.start();
		}
	}

}
