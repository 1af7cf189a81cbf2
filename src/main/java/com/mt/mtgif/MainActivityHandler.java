/*
 * Updates the capture screen on the main thread by message code. Code 1 refreshes the capture
 * progress and the remaining count. Code 2 brings back the settings panel and its buttons if the
 * panel is hidden. Code 3 moves on to picture selection.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mt.tools.AppLog;

class MainActivityHandler extends Handler
{
	final ActivityMainActivity activity;
	
	MainActivityHandler(ActivityMainActivity activity)
	{
        this.activity = activity;
	}

	public void handleMessage(Message msg)
    {
		if (msg.what == 1)
        {
            activity.captureProgress.setProgress(AppConfig.captureCount);
            if(AppConfig.maxCount - AppConfig.captureCount  > 0){
                // The number shown is one less than the shots remaining, e.g. maxCount 12 and
                // captureCount 3 show " 8张", padded to two characters.
                String number = ""+(AppConfig.maxCount - AppConfig.captureCount -1);
                if(number.length() == 1){
                    activity.countText.setText(" "+number+"张");
                }else {
                    activity.countText.setText(number+"张");
                }
            }
            AppLog.debug("GIF", "handleMessage: " + AppConfig.captureCount);
            // In selfie mode, before any capture, the full count is shown instead, e.g. "12张".
            if(AppConfig.captureCount == 0 && !activity.isCapturing && activity.selfieMode){
                activity.countText.setText(AppConfig.maxCount+"张");
            }
        }else if (msg.what == 2)
        {
            // Acts only when the panel is hidden, restoring the settings label, the back button
            // and the capture button that matches selfie mode.
            if(activity.settingPanel.getVisibility() == View.GONE){
                activity.flashButton.setBackgroundResource(R.drawable.new_bg_flashlight_up);
                activity.settingPanel.setVisibility(View.VISIBLE);
                activity.settingText.setText("设置");
                activity.backButton.setBackgroundResource(R.drawable.bg_complete_back);
                if(activity.selfieMode){
                    activity.captureButton.setBackgroundResource(R.drawable.btn_machine_capture_b);
                }else {
                    activity.captureButton.setBackgroundResource(R.drawable.btn_machine_capture);
                }
            }

        }
        else if (msg.what == 3) {
            activity.goToSelectPic();
        }

		super.handleMessage(msg);
	}
}
