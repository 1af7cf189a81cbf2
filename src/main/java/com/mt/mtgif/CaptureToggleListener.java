/*
 * Handles the settings/cancel button, whose effect depends on state. While capturing, it cancels
 * the run without saving: it restores the idle buttons and toolbar, stops any auto timer, sets
 * recordState back to -1 and discards all captured frames. Otherwise it closes an open popup, or
 * toggles the options panel. When hiding the panel it starts FinishCaptureTask on a new thread, as
 * CaptureStartListener does.
 */
package com.mt.mtgif;

import android.view.View;

class CaptureToggleListener implements View.OnClickListener {
    final ActivityMainActivity activity;

    CaptureToggleListener(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.isCapturing) {
            // 点了那个取消的按钮，不需要保存。
            activity.isCapturing = false;
            activity.settingButton.setBackgroundResource(R.drawable.capture_start_goto_bg);
            if (activity.isAutoMode) {
                activity.captureButton.setBackgroundResource(R.drawable.capture_start_automatic);
                if (activity.speedPanelEnabled) {
                    activity.speedPanel.setVisibility(View.VISIBLE);
                }
            } else {
                activity.captureButton.setBackgroundResource(R.drawable.capture_start_hand);
            }
            activity.toolbarPanel.setVisibility(View.VISIBLE);
            activity.settingText.setText("设置");
            activity.saveButton.setBackgroundResource(R.drawable.capture_save_disable);

            // captureTimer is never reset to null here, so a later cancel may hit an
            // already-cancelled Timer. Repeated cancel calls on Timer and TimerTask have no
            // further effect.
            if (activity.captureTimer != null) {
                activity.captureTimerTask.cancel();
                activity.captureTimer.cancel();
            }

            activity.recordState = -1;
            AppConfig.captureCount = 0;
            AppConfig.capturedFrames.clear();
            activity.captureProgress.setProgress(0);
            // The label is reset to the full maxCount followed by a count unit.
            activity.countText.setText(AppConfig.maxCount + "张");
        } else if (activity.popupView.getVisibility() == View.VISIBLE) {
            activity.popupView.setVisibility(View.GONE);
        } else {
            if (activity.optionsPanel.getVisibility() == View.GONE) {
                activity.optionsPanel.startAnimation(activity.showAnimation);
                activity.optionsPanel.setVisibility(View.VISIBLE);
            } else {
                new Thread(new FinishCaptureTask(activity)).start();
                activity.optionsPanel.startAnimation(activity.hideAnimation);
                activity.optionsPanel.setVisibility(View.GONE);
            }
        }

    }
}
