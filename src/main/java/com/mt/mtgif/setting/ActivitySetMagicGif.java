/*
 * Settings screen for the magic GIF mode, built like the classic one: it reads the save target
 * from the package's default preference file and the photo count from editType, copies both into
 * AppConfig, highlights the matching buttons and then attaches listeners that receive this
 * activity.
 */
package com.mt.mtgif.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

public class ActivitySetMagicGif extends Activity {

	/**
	 * Editors for both files, created in loadPreferences and not committed here.
	 */
	public SharedPreferences.Editor prefEditor;
	public SharedPreferences.Editor typeEditor;
	private Button btnHelp;
	Button btnSaveLocal;
	Button btnSaveCloud;
	Button btnPhotos21;
	Button btnPhotos24;
	Button btnPhotos27;

	int savePicSetting;
	int photoNumSetting;
	

	private void findViews(){
		btnHelp = (Button) findViewById(R.id.btn_qplay_help);
		btnSaveLocal = (Button) findViewById(R.id.btn_gif8_save_pic_off);
		btnSaveCloud = (Button) findViewById(R.id.btn_gif8_save_pic_on);
		btnPhotos21 = (Button) findViewById(R.id.btn_photos_21);
		btnPhotos24 = (Button) findViewById(R.id.btn_photos_24);
		btnPhotos27 = (Button) findViewById(R.id.btn_photos_27);
	}
	
	private void loadPreferences() {
		SharedPreferences typePref = getSharedPreferences("editType",
				Context.MODE_PRIVATE);
		SharedPreferences prefFile = getSharedPreferences(this.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		prefEditor = prefFile.edit();
		typeEditor = typePref.edit();

		// Stored as a string and parsed; a missing value means 1 and a non-numeric one throws
		// NumberFormatException.
		AppConfig.magicSavePic = Integer.parseInt(prefFile.getString("magicSavePic", "1"));
		savePicSetting = AppConfig.magicSavePic;
		// Values other than 0 or 1 leave both save buttons unhighlighted.
		if (AppConfig.magicSavePic == 0) {
			btnSaveLocal.setBackgroundResource(R.drawable.bk_gif4_btn_select);
		} else if (AppConfig.magicSavePic == 1) {
			btnSaveCloud.setBackgroundResource(R.drawable.bk_gif8_btn_select);
		}
		
		AppConfig.magicPhotoNum = typePref.getInt("magicPhotoNum", 24);
		photoNumSetting = AppConfig.magicPhotoNum;
		if (AppConfig.magicPhotoNum == 21){
			btnPhotos21.setBackgroundResource(R.drawable.bk_gif4_btn_select);
		} else if (AppConfig.magicPhotoNum == 24){
			btnPhotos24.setBackgroundResource(R.drawable.bk_gif6_btn_select);
		} else {
			btnPhotos27.setBackgroundResource(R.drawable.bk_gif8_btn_select);
		}

	}

	private void bindListeners() {
		btnHelp.setOnClickListener(new MagicHelpListener(this));
		btnSaveLocal.setOnClickListener(new MagicSavePicOffListener(this));
		btnSaveCloud.setOnClickListener(new MagicSavePicOnListener(this));
		btnPhotos21.setOnClickListener(new MagicPhotoNum21Listener(this));
		btnPhotos24.setOnClickListener(new MagicPhotoNum24Listener(this));
		btnPhotos27.setOnClickListener(new MagicPhotoNum28Listener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_magic_gif);
		// findViews must run first because loadPreferences sets button backgrounds.
		findViews();
		loadPreferences();
		bindListeners();
	}
}
