/*
 * Other-settings screen: it loads rows from set_other_setting, drops the update check row when
 * checking is off, and makes the camera correction row open a custom dialog. startCameraCorrect
 * launches CameraAdjustActivity for a result with the chosen camera index, and a result code of
 * 101 shows a success toast.
 */
package com.mt.mtgif.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.mt.mtgif.ImageUtil;
import com.mt.mtgif.R;
import com.mt.mtgif.correct.CameraAdjustActivity;
import com.mt.mtgif.correct.CameraCorrectManager;

public class SettingActivity extends PreferenceActivity{
	private Button backButton;
	
	final void showCorrectDialog() {
		
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_correct_camera, null);
		// The dialog is shown before its window is styled and its content set, because an
		// AlertDialog from create() builds its own content when first shown.
		dialog.show();
		styleDialogWindow(dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		
		Button okButton = (Button)layout.findViewById(R.id.btn_correct_dialog_ok);
		Button backButton = (Button)layout.findViewById(R.id.btn_correct_dialog_back);
		backButton.setOnClickListener(new CorrectDialogBackClickListener(this, dialog));
		
		// With a single camera the ok button is removed and the back button takes the
		// single-button background.
		if (CameraCorrectManager.getInstance().hasMultipleCameras()){
			okButton.setOnClickListener(new CorrectDialogOkClickListener(this, dialog));
		} else {
			okButton.setVisibility(View.GONE);
			backButton.setBackgroundResource(R.drawable.step1_button_single_selector);
		}
		
		View cover = layout.findViewById(R.id.view_correct_dialog_cover);
		cover.setOnClickListener(new CorrectDialogCoverClickListener(this, dialog));
	}
	
	void startCameraCorrect(int index){
		Intent intent = new Intent(this, CameraAdjustActivity.class);
		intent.putExtra("CAMERA_FACING_INDEX", index);
		intent.putExtra("FROM_WHERE", 3);
		startActivityForResult(intent, 101);
	}
	
	private void styleDialogWindow(AlertDialog dialog){
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// With dimAmount 0 the dim-behind flag is set but darkens nothing.
		params.dimAmount = 0f;
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Success is recognised by resultCode 101; any other result, including a cancel, shows
		// nothing.
		if (resultCode == 101){
			Toast.makeText(this, "摄像头校正成功", Toast.LENGTH_LONG).show();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_setting);
		addPreferencesFromResource(R.xml.set_other_setting);
		
		backButton=(Button)findViewById(R.id.btn_backHome);
		backButton.setOnClickListener(new SettingBackClickListener(this));
		
		// Removes the update check row when checking is disabled.
		if (!ImageUtil.isCheckUpdateEnabled()){
			PreferenceGroup otherSettings = (PreferenceGroup)findPreference("other_setting");
			Preference checkUpdate = findPreference("checkupdate");
			otherSettings.removePreference(checkUpdate);
		}
		
		// set_other_setting must contain a correctCamera row, or this line throws.
		Preference correctCamera = findPreference("correctCamera");
		correctCamera.setOnPreferenceClickListener(new CorrectCameraPreferenceClickListener(this));
		
		 
	
    }
}
