/*
 * Runs the classic camera screen. onCreate registers the activity in AppConfig.activities, loads
 * the stored settings, hooks the frame callback into MagicCameraView and wires each button to its
 * listener. The listeners share this activity's fields, such as recordState, isCapturing, the
 * timer pair and the capture counters in AppConfig. The camera is reopened in onResume and
 * released in onPause, which stops any auto-capture timer first. goToSelectPic ends the series and
 * opens the frame selection screen.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mt.tools.CountdownTask;
import com.mt.view.MagicCameraView;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * The classic GIF camera: frames by hand or automatically at the set speed, pause and resume,
 * cancel, flash, front and back camera and selfie mode.
 */
public class ActivityMainActivity extends MTActivity {
    static boolean stateRestored;
    static boolean frontCamera;

    MagicCameraView cameraView;
    View captureButton;
    View saveButton;
    View flashButton;
    View switchButton;
    View settingButton;
    View backButton;
    View handModeButton;
    View autoModeButton;
    View selfieOnButton;
    View selfieOffButton;
    View optionsPanel;
    View popupView;
    View toolbarPanel;
    View settingPanel;
    TextView speedPanel;
    TextView settingText;
    TextView countText;
    ProgressBar captureProgress;
    Animation showAnimation;
    Animation hideAnimation;
    CountdownTask toastHelper;
    Handler handler;
    /**
     * Created together with captureTimerTask for auto capture; stopTimer cancels both and treats a
     * null captureTimer as no timer running.
     */
    Timer captureTimer;
    CaptureTimerTask captureTimerTask;

    /** -1 not started, 1 auto capture running, 0 auto capture paused. */
    int recordState = -1;
    boolean paused;
    boolean isCapturing;
    boolean isAutoMode;
    boolean autoCapturing;
    boolean speedPanelEnabled;
    boolean selfieMode;
    int speedLevel;
    /**
     * Editor on the same "editType" preferences that loadSettings reads.
     */
    SharedPreferences.Editor typeEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classic_camera);
        // Held weakly so the list does not keep this screen alive after it finishes.
        AppConfig.activities.add(new WeakReference(this));
        bindViews();
        handler = new MainActivityHandler(this);
        toastHelper = new CountdownTask(this);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.options_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.options_hide);
        // Set before any button can start a series, so no frame arrives without a callback.
        cameraView.frameCallback = new FrameSaveCallback(this);
        loadSettings();
        captureButton.setOnClickListener(new CaptureStartListener(this));
        settingButton.setOnClickListener(new CaptureToggleListener(this));
        switchButton.setOnClickListener(new CameraSwitchListener(this));
        flashButton.setOnClickListener(new MainFlashClickListener(this));
        selfieOnButton.setOnClickListener(new MainModeOnClickListener(this));
        selfieOffButton.setOnClickListener(new MainModeOffClickListener(this));
        handModeButton.setOnClickListener(new SelectFirstModeListener(this));
        autoModeButton.setOnClickListener(new SelectSecondModeListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        backButton.setOnClickListener(new MainBackClickListener(this));
        // Without a front camera the switch button is removed from the layout.
        if (!cameraView.hasFrontCamera()) {
            switchButton.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        cameraView = (MagicCameraView) findViewById(R.id.classic_camera_view);
        captureButton = findViewById(R.id.classic_capture);
        saveButton = findViewById(R.id.classic_save);
        flashButton = findViewById(R.id.classic_flash);
        switchButton = findViewById(R.id.classic_switch);
        settingButton = findViewById(R.id.classic_setting);
        backButton = findViewById(R.id.classic_back);
        handModeButton = findViewById(R.id.classic_mode_hand);
        autoModeButton = findViewById(R.id.classic_mode_auto);
        selfieOnButton = findViewById(R.id.classic_selfie_on);
        selfieOffButton = findViewById(R.id.classic_selfie_off);
        optionsPanel = findViewById(R.id.classic_options);
        popupView = findViewById(R.id.classic_tip);
        toolbarPanel = findViewById(R.id.classic_toolbar);
        settingPanel = findViewById(R.id.classic_bottom);
        speedPanel = (TextView) findViewById(R.id.classic_speed);
        settingText = (TextView) findViewById(R.id.classic_setting_text);
        countText = (TextView) findViewById(R.id.classic_count);
        captureProgress = (ProgressBar) findViewById(R.id.classic_progress);
    }

    /** Reads the count, speed and modes the classic settings and the options panel stored. */
    private void loadSettings() {
        SharedPreferences prefs = getSharedPreferences("editType", MODE_PRIVATE);
        typeEditor = prefs.edit();
        // Defaults when nothing is stored yet: 21 frames, speed level 14, speed text enabled, hand
        // mode (0) and selfie off.
        AppConfig.maxCount = prefs.getInt("photoNum", 21);
        speedLevel = prefs.getInt("photoTime", 14);
        speedPanelEnabled = prefs.getBoolean("autoPhoto", true);
        AppConfig.captureMode = prefs.getInt("captureMode", 0);
        // Only capture mode 1 counts as auto; any other stored value is hand mode.
        isAutoMode = AppConfig.captureMode == 1;
        selfieMode = prefs.getBoolean("selfieMode", false);
        cameraView.frontFacing = selfieMode;
        // Clearing the count and the frames here makes each opening of the screen start a new
        // series.
        AppConfig.captureCount = 0;
        AppConfig.capturedFrames.clear();
        captureProgress.setMax(AppConfig.maxCount);
        countText.setText(AppConfig.maxCount + "张");
        // The interval grows by 0.162 s per speed level from 1.8 s: level 14 gives 1.8 + 2.268 =
        // 4.068, shown with one decimal as 4.1.
        speedPanel.setText(String.format("%.1f秒", 1.8 + speedLevel * 0.162));
        showMode();
    }

    /** Shows the chosen capture mode on the capture button and the mode buttons. */
    void showMode() {
        captureButton.setBackgroundResource(isAutoMode ? R.drawable.capture_start_automatic : R.drawable.capture_start_hand);
        // The speed text shows only in auto mode and only when the stored autoPhoto setting allows
        // it; INVISIBLE keeps its space in the layout.
        speedPanel.setVisibility(isAutoMode && speedPanelEnabled ? View.VISIBLE : View.INVISIBLE);
        handModeButton.setBackgroundResource(isAutoMode ? R.drawable.capture_mode_hand : R.drawable.capture_mode_hand_press);
        autoModeButton.setBackgroundResource(isAutoMode ? R.drawable.capture_mode_automatic_press : R.drawable.capture_mode_automatic);
        selfieOnButton.setBackgroundResource(selfieMode ? R.drawable.selfie_switch12 : R.drawable.selfie_switch1);
        selfieOffButton.setBackgroundResource(selfieMode ? R.drawable.selfie_switch11 : R.drawable.selfie_switch2);
        // The flash button goes away whenever the camera faces front.
        flashButton.setVisibility(cameraView.frontFacing ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface callbacks are called by hand so the camera reopens after onPause released
        // it.
        cameraView.surfaceCreated(cameraView.holder);
        cameraView.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is stopped first so auto capture does not go on after the camera is closed.
        stopTimer();
        cameraView.surfaceDestroyed(cameraView.holder);
    }

    /** The camera is busy while it is closed, e.g. during a switch. */
    boolean isCameraBusy() {
        return cameraView.camera == null;
    }

    /** Saving needs two frames; the save button takes clicks only from then on. */
    void refreshUi() {
        // With 0 or 1 frames taken the button ignores taps; from the second frame on it takes
        // them.
        saveButton.setClickable(AppConfig.captureCount >= 2);
    }

    /** Selfie mode shoots with the front camera, which has no flash. */
    void applySelfieMode(boolean selfie) {
        cameraView.changeCamera(selfie);
        flashButton.setVisibility(selfie ? View.GONE : View.VISIBLE);
    }

    void stopTimer() {
        if (captureTimer != null) {
            // Both the task and the timer are cancelled, and nulling the timer makes a second call
            // do nothing.
            captureTimerTask.cancel();
            captureTimer.cancel();
            captureTimer = null;
        }
    }

    /** Ends the capture and goes on to leave frames out of the GIF. */
    void goToSelectPic() {
        // Read before the cancel below runs, so the select screen gets the count of this series.
        AppConfig.picNum = AppConfig.captureCount;
        // Cancelling resets the screen for the next series; the frames stay on disk.
        if (isCapturing) {
            new CaptureToggleListener(this).onClick(settingButton);
        }
        startActivity(new Intent(this, ActivitySelectPic.class));
    }
}
