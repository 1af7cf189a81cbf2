/*
 * Runs the camera screen that captures a set number of photos for a GIF (21, 24 or 30, read from
 * preferences), showing progress as "n/max" and enabling the done button once at least two photos
 * exist. Capture state lives in static AppConfig fields (magicGifPicNum, magicPicList,
 * magicPhotoNum); onResume and the back key reset them, and each resume also deletes numbered .mtd
 * files under basePath/magic. Preview start and stop follow the lifecycle through the started and
 * focusLost flags. A MagicHandler is handed to the ShakeDetector, gets message 256 from onCreate
 * and message 3 when the window regains focus. A settings panel toggled by Menu is saved on a new
 * thread when closed.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mt.mtgif.correct.AdjustState;
import com.mt.mtgif.correct.CameraAdjustActivity;
import com.mt.mtgif.correct.CameraController;
import com.mt.tools.AppLog;
import com.mt.tools.CountdownTask;
import com.mt.tools.FileUtils;
import com.mt.tools.MTTextViewTool;
import com.mt.tools.ProgressBarTool;
import com.mt.tools.ShakeDetector;
import com.mt.view.MagicCameraView;
import com.mt.view.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityMagicMain extends MTActivity implements ProgressListener {
    public static boolean debugMode = false;
    /**
     * 是否显示前置摄像头
     */
    public static boolean frontCamera = true;
    private ImageView fadeView;
    /**
     * 预先设定好的动画
     */
    RotateAnimation rotateForward;
    /**
     * Same as rotateForward but turning from -90 degrees to 0.
     */
    RotateAnimation rotateBack;
    private Animation fadeOut;
    Animation slideIn;
    Animation slideOut;
    // 设置页面切换
    RelativeLayout settingsLayout;
    /**
     * While true, canCapture returns false and Menu does not open the settings panel; onPause and
     * onResume clear it.
     */
    public boolean recording = false;
    MTTextViewTool maxText;
    MTTextViewTool progressText;
    // 拍摄完成按钮
    Button doneButton;
    Button saveSingleButton;
    Button saveOtherButton;
    /**
     * Editors for the package's default preferences and the "editType" file, opened by
     * loadSettings so settings can be written back later.
     */
    public SharedPreferences.Editor settingsEditor;
    Button photoNum30Button;
    Button photoNum24Button;
    Button photoNum21Button;
    public SharedPreferences.Editor gifEditor;
    private Button captureButton;
    private ImageButton settingsButton;
    ImageButton backCameraButton;
    ImageButton frontOffButton;
    ImageButton frontOnButton;
    RelativeLayout rootLayout;
    ImageButton helpButton;
    ImageButton moreButton;
    ImageButton backFlipButton;
    MTTextViewTool titleView;
    /**
     * Whenever timer is set, timerTask must be set too: the back key and onPause cancel both as
     * soon as timer is non-null.
     */
    Timer timer;
    ProgressBarTool progressBar;
    MagicCameraView cameraView;
    boolean destroyed = false;
    /**
     * Cleared in onCreate when cameraView reports no such camera; onResume then leaves that
     * camera's buttons alone.
     */
    boolean backCameraAvailable = true;
    boolean frontCameraAvailable = true;
    boolean cameraReady = false;
    /**
     * Copies of the values loadSettings read, kept alongside the static AppConfig fields.
     */
    int photoNumSetting;
    int savePicSetting;
    private boolean storageReadable = true;
    /**
     * Set true in onStart and back to false at the end of onResume; onResume and restartPreview
     * call surfaceCreated themselves only when it is false, that is, when resuming without an
     * onStart first.
     */
    private boolean started = false;
    TimerTask timerTask;
    // 拍摄倒计时相关
    CountdownTask countdownTask;
    // 摇一摇相关
    ShakeDetector shakeDetector;

    /**
     * Posts message 256 to the MagicHandler; onCreate sends it once the views, listeners and shake
     * detector are set up.
     */
    private void sendStartMessage() {
        Message message = new Message();
        message.what = 256;
        handler.sendMessage(message);
    }

    private void initAnimations() {
        // Turns from 90 degrees to 0 about the view centre.
        this.rotateForward = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // animDuration is 500 ms, so each quarter turn takes half a second.
        this.rotateForward.setDuration(animDuration);
        this.rotateBack = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateBack.setDuration(animDuration);
        this.fadeOut = new AlphaAnimation(1f, 0f);
        this.fadeOut.setInterpolator(new AccelerateInterpolator());
        // fadeDelay is 5000 ms, so the mask fades over five seconds; fillAfter keeps it
        // transparent after the animation ends instead of snapping back.
        this.fadeOut.setDuration(fadeDelay);
        this.fadeOut.setFillAfter(true);
        this.slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        this.slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
        // The fade on the mask view starts at once, during onCreate, while the rotate and slide
        // animations are only prepared for later use.
        this.fadeView.startAnimation(this.fadeOut);
    }

    /**
     * onCreate stores the result in storageReadable.
     */
    private boolean hasReadableStorage() {
        // Checks that storage space can be read and is not negative.
        return ImageUtil.getAvailableStorageKb() >= 0;
    }

    /**
     * 绑定界面控件
     */
    private void bindViews() {
        cameraView = (MagicCameraView) findViewById(R.id.magicCameraView);
        captureButton = ((Button) findViewById(R.id.magicCaptureButton));
        doneButton = ((Button) findViewById(R.id.magicDoneButton));
        helpButton = ((ImageButton) findViewById(R.id.magicHelpButton));
        moreButton = ((ImageButton) findViewById(R.id.magicMoreButton));
        settingsButton = ((ImageButton) findViewById(R.id.magicSettingsButton));
        progressBar = ((ProgressBarTool) findViewById(R.id.magicCaptureProgressBar));
        frontOnButton = ((ImageButton) findViewById(R.id.magicFrontCameraOnButton));
        frontOffButton = ((ImageButton) findViewById(R.id.magicFrontCameraOffButton));
        backFlipButton = ((ImageButton) findViewById(R.id.magicBackCameraFlipButton));
        backCameraButton = ((ImageButton) findViewById(R.id.magicBackCameraFlipedButton));
        rootLayout = ((RelativeLayout) findViewById(R.id.magicRootLayout));
        settingsLayout = ((RelativeLayout) findViewById(R.id.SettingsLn));
        saveSingleButton = ((Button) findViewById(R.id.SingleStatue));
        saveOtherButton = ((Button) findViewById(R.id.OtherStatue));
        photoNum21Button = ((Button) findViewById(R.id.photoNum21));
        photoNum24Button = ((Button) findViewById(R.id.photoNum24));
        photoNum30Button = ((Button) findViewById(R.id.photoNum30));
        titleView = ((MTTextViewTool) findViewById(R.id.magicTitle));
        progressText = ((MTTextViewTool) findViewById(R.id.magicProgressText));
        maxText = ((MTTextViewTool) findViewById(R.id.magicProgressMax));
        progressText.getPaint().setFakeBoldText(true);
        maxText.getPaint().setFakeBoldText(true);
        fadeView = ((ImageView) findViewById(R.id.magicFadeMask));
        // Runs last because it sets backgrounds and texts on the buttons and progress views bound
        // above.
        loadSettings();
    }

    /**
     * 需要时启动矫正界面
     */
    final boolean openAdjustIfNeeded() {
        boolean result = false;
        // Only the back camera needs adjustment: when it is in use and AdjustState reports no
        // adjustment yet, CameraAdjustActivity opens with the camera's facing index and FROM_WHERE
        // 2, this activity finishes and true is returned so the caller can stop; otherwise nothing
        // happens and the result is false.
        if (!cameraView.frontFacing && !AdjustState.getInstance().isAdjusted()) {
            result = true;
            Intent intent = new Intent(ActivityMagicMain.this,
                    CameraAdjustActivity.class);
            intent.putExtra("CAMERA_FACING_INDEX", CameraController.getInstance().getFacingIndex());
            intent.putExtra("FROM_WHERE", 2);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        return result;
    }

    final void checkProgress() {
        AppLog.debug("ActivityMagicMain", "MyData.mMagicGifPicNum:"
                + AppConfig.magicGifPicNum);
        AppLog.debug("ActivityMagicMain", "pro_Photos:"
                + this.progressBar.getProgress());
        // Redraws only when the static count differs from the bar, e.g. count 5 with the bar at 4
        // calls refreshProgress, and equal values do nothing.
        if (AppConfig.magicGifPicNum != this.progressBar.getProgress()) {
            refreshProgress();
        }
    }

    final void refreshProgress() {
        progressBar.setProgress(AppConfig.magicGifPicNum);
        String progress = AppConfig.magicGifPicNum + "";
        // Single-digit counts get a leading space so the text keeps two characters: 7 shows " 7",
        // 12 shows "12".
        if (progress.length() == 1) {
            progressText.setText(" " + progress);
        } else {
            progressText.setText(progress + "");
        }
    }

    /**
     * 设置进度
     */
    public void onProgress(int progress) {

        // 显示当前拍摄个数
        progressBar.setProgress(progress);
        String progressStr = progress + "";
        if (progressStr.length() == 1) {
            progressText.setText(" " + progressStr);
        } else {
            progressText.setText(progressStr + "");
        }

        // Checks the static count, not the progress argument: the done button becomes clickable
        // with its active background once AppConfig.magicGifPicNum reaches 2, and nothing here
        // turns it off again.
        if (AppConfig.magicGifPicNum >= 2) {
            doneButton.setClickable(true);
            doneButton
                    .setBackgroundResource(R.drawable.magic_done_button_background);
        }
    }

    // 载入设置
    public void loadSettings() {
        // Two preference files are used: "editType" holds the photo count and the rotate flag, and
        // the package's default preferences hold the save option.
        SharedPreferences gifPrefs = getSharedPreferences("editType",
                MODE_PRIVATE);
        SharedPreferences prefs = getSharedPreferences(
                (new StringBuilder(String.valueOf(getPackageName())))
                        .append("_preferences").toString(), MODE_PRIVATE);
        settingsEditor = prefs.edit();
        gifEditor = gifPrefs.edit();
        // The save option is stored as a string and parsed; a missing key yields 1, and a value
        // that is not an integer makes parseInt throw NumberFormatException.
        AppConfig.magicSavePic = Integer.parseInt(prefs.getString("magicSavePic", "1"));
        savePicSetting = AppConfig.magicSavePic;
        // 0 gives the single-save button its enabled background; any other value, including the
        // default 1, gives the other-save button its normal background.
        if (AppConfig.magicSavePic == 0)
            saveSingleButton
                    .setBackgroundResource(R.drawable.bottom_bar_setting_enabled);
        else if (AppConfig.magicSavePic == 1)
            saveOtherButton
                    .setBackgroundResource(R.drawable.bottom_bar_setting_normal);
        else
            saveOtherButton
                    .setBackgroundResource(R.drawable.bottom_bar_setting_normal);
        AppConfig.magicPhotoNum = gifPrefs.getInt("magicPhotoNum", 24);
        // 21 and 24 mark their own buttons; any other count, such as 30 or 18, marks the 30
        // button, while the count itself is kept as read.
        if (AppConfig.magicPhotoNum == 21)
            photoNum21Button
                    .setBackgroundResource(R.drawable.bottom_bar_setting_right);
        else if (AppConfig.magicPhotoNum == 24)
            photoNum24Button
                    .setBackgroundResource(R.drawable.bottom_bar_setting_middle);
        else
            photoNum30Button
                    .setBackgroundResource(R.drawable.bottom_bar_setting_left);
        photoNumSetting = AppConfig.magicPhotoNum;
        // The bar maximum and the "/n" label follow the photo count, e.g. 24 gives max 24 and
        // "/24", with progress shown as " 0".
        progressBar.setMax(AppConfig.magicPhotoNum);
        progressText.setText(" 0");
        maxText.setText((new StringBuilder("/")).append(AppConfig.magicPhotoNum).toString());
        AppConfig.isRotate = gifPrefs.getBoolean("isRotate", false);
    }

    @Override
    public boolean canCapture() {
        // Capture is allowed only when not recording and the view is not using the front camera.
        return !recording && !cameraView.frontFacing;
    }

    /**
     * 清除所有的中间生成的文件
     */
    public void cleanMagicFiles() {
        File dir = new File(AppConfig.basePath + "/magic");
        if (dir.exists()) {
            // The pattern selects one- or two-digit names such as "0.mtd" or "23.mtd", but not
            // "123.mtd" or "a.mtd".
            FileUtils.deleteMatching(dir, "^\\d{1,2}\\.mtd$");
        }
    }

    public void restartPreview() {
        // Same preview restart as in onResume: surfaceCreated is called directly only when onStart
        // has not just run, and the preview starts only if the view holds a camera.
        if (!started)
            cameraView.surfaceCreated(cameraView.holder);
        if (cameraView.camera != null)
            cameraView.startPreview();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_magic_main);
        // Registered through a WeakReference, so the shared list does not by itself keep the
        // activity alive.
        AppConfig.activities.add(new WeakReference(this));
        bindViews();
        // A true CAMERA_FACEING_FRONT extra starts the view front-facing; without the extra it
        // defaults to false.
        if (getIntent().getBooleanExtra("CAMERA_FACEING_FRONT", false)) {
            cameraView.frontFacing = true;
        }
        // bindViews must have run first, since initAnimations starts the fade on the mask view.
        initAnimations();
        countdownTask = new CountdownTask(this);
        storageReadable = hasReadableStorage();
        doneButton.setOnClickListener(new DoneClickListener(this));
        helpButton.setOnClickListener(new HelpClickListener(this));
        captureButton.setOnClickListener(new CaptureClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        saveSingleButton.setOnClickListener(new SaveSingleClickListener(this));
        saveOtherButton.setOnClickListener(new SaveOtherClickListener(this));
        photoNum21Button.setOnClickListener(new PhotoNum21ClickListener(this));
        photoNum24Button.setOnClickListener(new PhotoNum24ClickListener(this));
        photoNum30Button.setOnClickListener(new PhotoNum30ClickListener(this));
        frontOnButton.setOnClickListener(new FrontOnClickListener(this));
        frontOffButton.setOnClickListener(new FrontOffClickListener(this));
        backFlipButton.setOnClickListener(new CameraFlipClickListener(this));
        backCameraButton.setOnClickListener(new CameraFlipClickListener(this));
        AppLog.debug("test", "Oncreate~~~~~~");
        progressBar.setProgress(0);
        maxText.setText("/" + AppConfig.magicPhotoNum);
        // Missing cameras have their buttons removed and their availability flags cleared, which
        // onResume checks before touching those buttons.
        if (!cameraView.hasFrontCamera()) {
            frontOnButton.setVisibility(View.GONE);
            frontOffButton.setVisibility(View.GONE);
            frontCameraAvailable = false;
        }
        if (!cameraView.hasBackCamera()) {
            backFlipButton.setVisibility(View.GONE);
            backCameraButton.setVisibility(View.GONE);
            backCameraAvailable = false;
        }
        // The detector is given the MagicHandler; it is started in onResume and stopped in
        // onPause.
        shakeDetector = new ShakeDetector(this, 0, handler);
        sendStartMessage();
        FileUtils.prepareDir(AppConfig.tempPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Resets the static frontCamera to true, so the next instance's onResume restores the
        // front-camera button pair.
        frontCamera = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the settings panel hidden, Back cancels any pending timer, clears the static
            // photo count and list, resets the progress display and finishes.
            if (settingsLayout.getVisibility() == View.GONE) {
                if (timer != null) {
                    timerTask.cancel();
                    timer.cancel();
                }
                AppConfig.magicGifPicNum = 0;
                AppConfig.magicPicList.clear();
                progressBar.setProgress(0);
                progressText.setText(" 0");
                finish();
            } else {
                (new Thread(new SettingsSaveRunnable(this))).start();
                settingsLayout.startAnimation(slideOut);
                settingsLayout.setVisibility(View.GONE);
            }
        } else {
            // Menu opens or closes the settings panel, and is ignored while recording.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (!recording) {
                    if (settingsLayout.getVisibility() == View.GONE) {
                        settingsLayout.startAnimation(slideIn);
                        settingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        (new Thread(new SettingsSaveRunnable(this))).start();
                        settingsLayout.startAnimation(slideOut);
                        settingsLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }


    /**
     * 界面切换到后台时执行
     */
    @Override
    protected void onPause() {
        // Stops capture work while in the background: recording is cleared, the timer and
        // countdown are cancelled, surfaceDestroyed is called with the view's holder and the shake
        // detector is stopped.
        super.onPause();
        AppLog.debug("Activity", "onPause~~~~~~~~~~~~~~");
        destroyed = false;
        recording = false;
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        cameraView.surfaceDestroyed(cameraView.holder);
        shakeDetector.stop();
    }

    /**
     * True while the window lacks focus; onResume skips restarting the preview when it is set.
     */
    private boolean focusLost = false;

    /**
     * 界面回到前台时执行
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        AppLog.debug("gif", "onResume");
        AppLog.info("gif", "onResume");
        // The static frontCamera picks which pair of camera buttons to restore, touching only
        // cameras found in onCreate.
        if (frontCamera) {
            if (frontCameraAvailable)
                frontOnButton.setBackgroundResource(R.drawable.button_bar_button_1);
            if (backCameraAvailable)
                backFlipButton.setVisibility(View.VISIBLE);
        } else {
            if (frontCameraAvailable)
                frontOffButton.setBackgroundResource(R.drawable.button_bar_button_2);
            if (backCameraAvailable)
                backCameraButton.setVisibility(View.VISIBLE);
        }
        recording = false;
        moreButton.setBackgroundResource(R.drawable.magic_more_button_background);
        helpButton.setBackgroundResource(R.drawable.magic_help_button_background);
        titleView.setText("设置");
        doneButton.setBackgroundResource(R.drawable.magic_done_disabled_background);
        // Every resume starts a new capture: the static count and photo list are cleared, the
        // progress shows " 0" and leftover numbered .mtd files are deleted.
        AppConfig.magicGifPicNum = 0;
        AppConfig.magicPicList.clear();
        progressBar.setProgress(0);
        progressText.setText(" 0");

        cleanMagicFiles();
        // Only with window focus: surfaceCreated is called directly when no onStart preceded this
        // resume, and the preview starts if a camera was opened.
        if (!focusLost) {
            AppLog.debug("Activity", "create lost");
            if (!started)
                cameraView.surfaceCreated(cameraView.holder);
            if (cameraView.camera != null)
                cameraView.startPreview();
        }
        // Cleared so that a later resume following only onPause goes through surfaceCreated.
        started = false;
        shakeDetector.start();
    }

    @Override
    protected void onStart() {
        started = true;
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            focusLost = false;
            // Sends message 3 to the MagicHandler each time the window gains focus.
            handler.obtainMessage(3).sendToTarget();
        } else {
            focusLost = true;
        }
    }

    static {
        // Both native libraries load once when the class initializes, before any instance exists;
        // if either is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("cimagegif-jni");
        System.loadLibrary("android-image");
    }

    /**
     * animDuration is the length of the rotate animations and fadeDelay that of the mask fade,
     * both in milliseconds.
     */
    private final int animDuration = 500;
    private final int fadeDelay = 5000;
    float zoomFactor = 4f;
    /**
     * Created during construction, before onCreate, so it exists when onCreate passes it to the
     * ShakeDetector and sendStartMessage posts to it.
     */
    Handler handler = new MagicHandler(this);
}
