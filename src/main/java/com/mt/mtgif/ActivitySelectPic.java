/*
 * Shows a grid of pictures, tracks which picture indexes are in the static selectedIndexes set,
 * and displays AppConfig.picNum minus the size of that set as a counter. onCreate wires the views
 * and click listeners, opens the "editType" preferences editor and registers a receiver for
 * storage mount and unmount broadcasts. onResume builds a fresh adapter and schedules a one-shot
 * RefreshTimerTask on the instance Timer. onDestroy unregisters the receiver and cancels that
 * Timer. The picture count and the index set survive recreation through the bundle keys
 * "mGifPicNum" and "mSeletIndex", which ActivitySetEffect also reads and writes.
 */
package com.mt.mtgif;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.mt.tools.AppLog;
import com.mt.tools.CountdownTask;
import com.mt.tools.GridViewTest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class ActivitySelectPic extends MTActivity {
	GridViewTest gridView;
	Button leftButton;
	Button doneButton;
	Button takeAllButton;

	TextView countText;

	/**
	 * Static and shared across screens: ActivitySetEffect.loadBitmaps skips every picture index
	 * found here, and ActivitySetEffect saves and restores this set under the same bundle keys.
	 */
	public static HashSet selectedIndexes;
	SelectPicAdapter2 adapter;

	MediaListener mediaListener;

	public SharedPreferences.Editor prefsEditor;

	/**
	 * Only assigned here; nothing reads lastTapTime or lastPosition.
	 */
	long lastTapTime = 0;
	int lastPosition = -1;

	private BroadcastReceiver mediaReceiver;
	private Timer refreshTimer;
	private TimerTask refreshTask;
	public boolean refreshing;
	long pendingId;
	CountdownTask toastHelper;
	Handler uiHandler;

	/**
	 * One Timer per instance: each onResume schedules a new task on it, and after onDestroy
	 * cancels it, the Timer can't schedule again.
	 */
	public ActivitySelectPic() {
		refreshTimer = new Timer();
		refreshing = false;
		pendingId = -1;
		uiHandler = new SelectPicHandler(this);
		mediaReceiver = new MediaStateReceiver(this);
	}

	private void registerMediaReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: URI for the mount point, so the filter only matches them
		// once the "file" scheme is added.
		intentFilter.addDataScheme("file");
		registerReceiver(mediaReceiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_photo);
		// Held through a WeakReference, so the shared list does not keep a destroyed activity
		// alive.
		AppConfig.activities.add(new WeakReference(this));

		gridView = ((GridViewTest) findViewById(R.id.photo_list));
		leftButton = ((Button) findViewById(R.id.select_back));
		doneButton = ((Button) findViewById(R.id.done_selecting));
		doneButton.setClickable(false);
		countText = ((TextView) findViewById(R.id.order_select_counter));
		takeAllButton = ((Button) findViewById(R.id.select_cancel));

		doneButton.setOnClickListener(new DoneButtonListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		leftButton.setOnClickListener(new LeftButtonListener(this));
		takeAllButton.setOnClickListener(new ConfirmButtonListener(this));
		toastHelper = new CountdownTask(this);
		// Each creation starts with an empty set, and onRestoreInstanceState replaces it with the
		// saved indexes when there is saved state.
		selectedIndexes = new HashSet();
		prefsEditor = getSharedPreferences("editType", MODE_PRIVATE).edit();
		registerMediaReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerMediaReceiver in onCreate, and cancelling the Timer drops any refresh
		// task still pending.
		unregisterReceiver(mediaReceiver);
		refreshTimer.cancel();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the shared picture state and resets picNum before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppConfig.clear();
			AppConfig.picNum = 0;
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		AppConfig.picNum = savedInstanceState.getInt("mGifPicNum");
		// The set is rebuilt from the ArrayList written in onSaveInstanceState, because a Bundle
		// stores integer lists and not sets.
		selectedIndexes = new HashSet(savedInstanceState.getIntegerArrayList("mSeletIndex"));
		ActivityMainActivity.stateRestored = true;
	}

	protected void onResume() {
		super.onResume();
		AppLog.debug("gif", "OnResume");
		refreshing = false;
		adapter = new SelectPicAdapter2(this, this);
		gridView.setAdapter(adapter);
		doneButton.setClickable(false);
		// Counter shows pictures still counted, e.g. picNum 10 with 3 indexes selected shows "7".
		countText.setText("" + (AppConfig.picNum - selectedIndexes.size()));
		refreshTask = new RefreshTimerTask(this);
		// Runs the refresh once, 500 ms after resume; a new task is needed each time because a
		// TimerTask can be scheduled only once.
		refreshTimer.schedule(refreshTask, 500L);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mGifPicNum", AppConfig.picNum);
		outState.putIntegerArrayList("mSeletIndex", new ArrayList(selectedIndexes));
	}
}
