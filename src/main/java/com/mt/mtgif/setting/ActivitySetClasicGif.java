/*
 * Settings screen for the classic GIF mode: it loads saved values from two preference files,
 * highlights the matching button in each option group, mirrors the values into AppConfig static
 * fields, and gives each control a listener that receives this activity. Those listeners get this
 * instance, so its package-private fields, its editors and showTime are reachable from them.
 */
package com.mt.mtgif.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;
import com.mt.tools.MTSeekBarTool;

public class ActivitySetClasicGif extends Activity {
	
	/**
	 * Editors for the package's default preference file and for editType; both are created in
	 * loadPreferences and not committed here.
	 */
	public SharedPreferences.Editor prefEditor;
	public SharedPreferences.Editor typeEditor;
	private Button btnHelp;
	Button btnSaveLocal;
	Button btnSaveCloud;
	Button btnPhotos18;
	Button btnPhotos21;
	Button btnPhotos24;
	Button btnAutoOn;
	Button btnAutoOff;
	private MTSeekBarTool timeSeekBar;
	private TextView timeLabel;
	RelativeLayout autoPanel;
	
	/**
	 * Values as loaded, held on the activity beside their AppConfig copies.
	 */
	int savePicSetting;
	int photoNumSetting;
	boolean autoPhoto;
	private boolean autoPhotoSetting;
	int photoTime;
	private float seconds;
	
	private void findViews() {

		btnHelp = (Button) findViewById(R.id.btn_gif8_help);
		btnSaveLocal = (Button) findViewById(R.id.btn_gif8_save_pic_off);
		btnSaveCloud = (Button) findViewById(R.id.btn_gif8_save_pic_on);
		btnPhotos18 = (Button) findViewById(R.id.btn_photos_18);
		btnPhotos21 = (Button) findViewById(R.id.btn_photos_21);
		btnPhotos24 = (Button) findViewById(R.id.btn_photos_24);
		btnAutoOn = (Button) findViewById(R.id.btn_auto_photo_on);
		btnAutoOff = (Button) findViewById(R.id.btn_auto_photo_off);
		timeSeekBar = (MTSeekBarTool) findViewById(R.id.seekbar_photo_time);
		timeLabel = (TextView) findViewById(R.id.label_photo_time);
		autoPanel = (RelativeLayout) findViewById(R.id.panel_auto_photo);
	}
	
	private void bindListeners(){

		btnHelp.setOnClickListener(new ClassicHelpListener(this));
		btnSaveLocal.setOnClickListener(new ClassicSavePicOffListener(this));
		btnSaveCloud.setOnClickListener(new ClassicSavePicOnListener(this));
		btnPhotos18.setOnClickListener(new ClassicPhotoNum18Listener(this));
		btnPhotos21.setOnClickListener(new ClassicPhotoNum21Listener(this));
		btnPhotos24.setOnClickListener(new ClassicPhotoNum24Listener(this));
		btnAutoOn.setOnClickListener(new ClassicAutoPhotoOnListener(this));
		btnAutoOff.setOnClickListener(new ClassicAutoPhotoOffListener(this));
		timeSeekBar.setOnSeekBarChangeListener(new ClassicPhotoTimeListener(this));
	}
	
	/**
	 * Maps seek bar progress to seconds as 1.8 + progress × 0.162 and shows it truncated, not
	 * rounded: progress 14 gives 4.068, shown as 4.0; progress 60 gives 11.52, shown as 11.5.
	 */
	final void showTime(int progress){
		seconds = (float)(1.8 + progress * 0.162);
		String label = seconds + "";
		
		// Values up to 10 keep three characters and larger ones four, so one decimal digit shows
		// in both ranges.
		if(seconds <= 10){
			if(label.length() > 3){
				label = label.substring(0, 3);
			}
		} else {
			if(label.length() > 4){
				label = label.substring(0, 4);
			}
		}
		
		timeLabel.setText(label);
	}

	private void loadPreferences(){
		SharedPreferences typePref = getSharedPreferences("editType", Context.MODE_PRIVATE);
		SharedPreferences prefFile = getSharedPreferences(this.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		prefEditor = prefFile.edit();
		typeEditor = typePref.edit();
		// savePic is stored as a string and parsed, so a non-numeric value throws
		// NumberFormatException out of onCreate; a missing value means 1.
		AppConfig.classicSavePic = Integer.parseInt(prefFile.getString("savePic", "1"));
		savePicSetting = AppConfig.classicSavePic;
		// Only the matching button gets the selected background; the others keep the layout's
		// look, and values other than 0 or 1 highlight none.
		if(AppConfig.classicSavePic == 0){
			btnSaveLocal.setBackgroundResource(R.drawable.bk_gif4_btn_select);
		} else if (AppConfig.classicSavePic == 1) {
			btnSaveCloud.setBackgroundResource(R.drawable.bk_gif8_btn_select);
		}
		
		AppConfig.classicPhotoNum = typePref.getInt("photoNum", 21);
		photoNumSetting = AppConfig.classicPhotoNum;
		if(photoNumSetting == 18){
			btnPhotos18.setBackgroundResource(R.drawable.bk_gif4_btn_select);
		} else if(photoNumSetting == 21){
			btnPhotos21.setBackgroundResource(R.drawable.bk_gif6_btn_select);
		} else {
			btnPhotos24.setBackgroundResource(R.drawable.bk_gif8_btn_select);
		}
		
		autoPhoto = typePref.getBoolean("autoPhoto", true);
		autoPhotoSetting = autoPhoto;
		if(autoPhoto){
			btnAutoOn.setBackgroundResource(R.drawable.bk_gif4_btn_select);
		} else {
			btnAutoOff.setBackgroundResource(R.drawable.bk_gif8_btn_select);
			// INVISIBLE hides the timing panel but keeps its space in the layout.
			autoPanel.setVisibility(View.INVISIBLE);
		}
		
		photoTime = typePref.getInt("photoTime", 14);
		timeSeekBar.setProgress(photoTime);
		showTime(photoTime);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_classic_gif);
		// Views must be found before loadPreferences styles them, and listeners are bound
		// afterwards so the initial setProgress does not reach the seek bar listener.
		findViews();
		
		loadPreferences();
		bindListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
