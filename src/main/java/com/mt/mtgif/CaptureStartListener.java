/*
 * Handles the capture button. After a storage check, a click either closes an open options panel
 * (starting FinishCaptureTask on a new thread) or closes an open popup, or else advances capture.
 * In auto mode, recordState cycles: -1 starts a fixed-rate Timer running CaptureTimerTask, 1
 * pauses and 0 resumes. In manual mode, each click requests one preview frame and posts a message
 * with what 1 to the activity handler. Both modes end with refreshUi.
 */
package com.mt.mtgif;

import android.os.Message;
import android.view.View;

import java.util.Timer;

class CaptureStartListener implements View.OnClickListener {
    final ActivityMainActivity activity;

    CaptureStartListener(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            // This check comes first, so no capture state changes when storage is unavailable; the
            // click only shows a toast.
            if (!ImageUtil.hasEnoughStorage()) {
                activity.toastHelper.showText("无可用SD卡或者可用空间不足!");
                return;
            }
            if (activity.optionsPanel.getVisibility() == View.VISIBLE) {//如果正在显示其他选项框，而且是点了点击开始的按钮
                new Thread(new FinishCaptureTask(activity)).start();
                activity.optionsPanel.startAnimation(activity.hideAnimation);
                activity.optionsPanel.setVisibility(View.GONE);
            } else if (activity.popupView.getVisibility() == View.VISIBLE) {
                activity.popupView.setVisibility(View.GONE);
            } else {
                activity.isCapturing = true;
                activity.settingText.setText("取消");
                if (activity.toolbarPanel.getVisibility() == View.VISIBLE) {
                    activity.toolbarPanel.setVisibility(View.GONE);
                    activity.settingButton.setBackgroundResource(R.drawable.capture_setting_bg);
                }
                // Copies the facing at the moment capture starts into a static field.
                ActivityMainActivity.frontCamera = (activity.cameraView.frontFacing == true) ? true : false;
                if (activity.isAutoMode) {// 自动拍摄模式
                    activity.captureButton.setBackgroundResource(R.drawable.capture_start_automatic_press);

                    if (activity.recordState == -1) {// 开始自动拍摄

                        // A fresh auto run discards earlier frames and resets the shared count.
                        AppConfig.captureCount = 0;
                        AppConfig.capturedFrames.clear();
                        activity.autoCapturing = true;
                        if (activity.speedPanelEnabled) {
                            activity.speedPanel.setVisibility(View.INVISIBLE);
                        }
                        activity.captureTimer = new Timer();
                        // The period spreads a total time over maxCount frames: 1.8 s plus 0.162 s
                        // per speed level. For example, level 5 gives 2.61 s, and with a maxCount
                        // of 10 that is one tick every 261 ms, since the int cast truncates. The
                        // first tick fires immediately.
                        activity.captureTimerTask = new CaptureTimerTask(this);
                        // 拍摄间隔随速度档位变化
                        activity.captureTimer.scheduleAtFixedRate(
                                activity.captureTimerTask,
                                0L,
                                (int) ((activity.speedLevel == 0 ? 1.8 : (1.8 + activity.speedLevel * 0.162))
                                        / AppConfig.maxCount * 1000));
                        activity.recordState = 1;
                    } else if (activity.recordState == 1) {// 暂停拍摄

                        activity.captureButton.setBackgroundResource(R.drawable.capture_start);
                        if (activity.speedPanelEnabled) {
                            activity.speedPanel.setVisibility(View.VISIBLE);
                        }
                        // Pausing only sets the flag and the state; the timer is not cancelled and
                        // keeps firing.
                        activity.paused = true;
                        activity.recordState = 0;

                    } else if (activity.recordState == 0) {// 继续拍摄

                        activity.captureButton.setBackgroundResource(R.drawable.capture_start_automatic_press);
                        if (activity.speedPanelEnabled) {
                            activity.speedPanel.setVisibility(View.INVISIBLE);
                        }
                        activity.paused = false;
                        activity.recordState = 1;
                    }

                }
                else {// 手动拍摄模式
                    activity.captureButton.setBackgroundResource(R.drawable.capture_start_hand_press);
                    activity.autoCapturing = false;
                    // Once maxCount frames exist, further manual clicks request no frame and only
                    // update the buttons.
                    if (AppConfig.captureCount < AppConfig.maxCount) {

                        // A one-shot callback hands just the next preview frame to frameCallback,
                        // so each click captures a single frame.
                        activity.cameraView.camera
                                .setOneShotPreviewCallback(activity.cameraView.frameCallback);

                        Message m = new Message();
                        m.what = 1;
                        activity.handler.sendMessage(m);
                    }
                    // The save button looks enabled from two frames up, the same threshold
                    // CameraSwitchListener uses.
                    if (AppConfig.captureCount >= 2) {
                        activity.saveButton.setBackgroundResource(R.drawable.capture_save);
                    } else {
                        activity.saveButton.setBackgroundResource(R.drawable.capture_save_disable);
                    }
                }
                activity.refreshUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
