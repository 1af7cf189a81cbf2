/*
 * Robolectric tests that drive the capture screens and the camera correction screen. They cover
 * classic hand and auto capture, flash and camera switching, the storage check, frame selection on
 * the way to effects, magic-mode capture and its settings, starting by a shake, and correction.
 * Each test builds an activity, taps views by their resource id name through the AppStart helpers,
 * and feeds fake camera frames. It then checks static AppConfig fields, the "editType" shared
 * preferences, files under AppConfig.basePath and the intent of the next activity started. Where a
 * screen runs a Timer, the test cancels it and runs the timer task itself, so each tick happens at
 * a known point.
 */
package com.mt.mtgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mt.mtgif.correct.AdjustState;
import com.mt.mtgif.correct.CameraAdjustActivity;
import com.mt.view.MagicCameraView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Before each test, sets up the simulated device through the AppStart helpers for storage,
     * cameras and an accelerometer.
     */
    @Before
    public void device() {
        AppStart.mountStorage();
        AppStart.addCameras();
        AppStart.addAccelerometer();
    }

    /**
     * The id is a resource name string, not an R.id int; the view is looked up in the activity's
     * decor view and then tapped through AppStart.
     */
    private static void tap(Activity a, String id) {
        AppStart.tap(AppStart.find(a.getWindow().getDecorView(), id));
    }

    /**
     * Gives one frame to the view's camera, then drains the main looper so anything the frame
     * posts has run before the test asserts.
     */
    private static void frame(MagicCameraView view) {
        AppStart.deliverFrame(view.camera, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stands in for the cancelled Timer: it runs one tick on the test thread, then drains the main
     * looper so the tick's posted UI work has happened.
     */
    private static void tick(Runnable task) {
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the next one,
     * or null if no other activity was started.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Sleeps in real time so background threads can progress, then moves the main looper clock
     * forward by the same amount so delayed posts fire.
     */
    private static void settle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void handModeTakesOneFrameATap() {
        ActivityMainActivity a = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        // Only the second tap captures; the first closes the tip popup.
        tap(a, "classic_capture"); // closes the tip
        assertEquals(View.GONE, a.popupView.getVisibility());
        tap(a, "classic_capture");
        // Two frames come in, but the count stays at 1, because hand mode keeps one frame per tap.
        frame(a.cameraView);
        frame(a.cameraView);
        assertEquals(1, AppConfig.captureCount);
        assertTrue(new File(AppConfig.basePath + "/pic/0.mtd").exists());
        assertEquals("20张", a.countText.getText().toString());
        // Once a capture has started, the setting button's label reads as a cancel action.
        assertEquals("取消", a.settingText.getText().toString());
    }

    @Test
    public void flashAndCameraSwitch() {
        ActivityMainActivity a = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        // The flash is on the back camera, which uses torch mode.
        tap(a, "classic_flash");
        assertEquals("torch", a.cameraView.camera.getParameters().getFlashMode());
        tap(a, "classic_switch");
        // The front camera is id 1, and the flash button is hidden while it is open.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, a.flashButton.getVisibility());
        tap(a, "classic_switch");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Switching back to camera 0 does not turn the flash on again.
        assertFalse(a.cameraView.flashOn);
    }

    @Test
    public void autoCaptureStartsPausesResumesAndCancels() throws Exception {
        ActivityMainActivity a = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        tap(a, "classic_setting"); // closes the tip
        // These three taps open the settings panel, pick auto mode and close the panel; settle
        // waits for the panel to close and the preference to be stored.
        tap(a, "classic_setting");
        tap(a, "classic_mode_auto");
        tap(a, "classic_setting");
        settle(300);
        assertTrue(a.isAutoMode);
        // In the "editType" preferences, captureMode 1 means auto.
        assertEquals(1, app().getSharedPreferences("editType", 0).getInt("captureMode", 0));

        tap(a, "classic_capture");
        // recordState is 1 while auto capture runs, 0 while paused and -1 when idle or cancelled.
        assertEquals(1, a.recordState);
        a.captureTimer.cancel(); // the test makes the ticks
        tick(a.captureTimerTask);
        frame(a.cameraView);
        assertEquals(1, AppConfig.captureCount);

        // A second tap pauses the capture, so the tick and frame that follow add nothing and the
        // count stays at 1.
        tap(a, "classic_capture");
        assertEquals(0, a.recordState);
        tick(a.captureTimerTask);
        frame(a.cameraView);
        assertEquals(1, AppConfig.captureCount);

        // A third tap resumes, and the next tick captures frame 2.
        tap(a, "classic_capture");
        tick(a.captureTimerTask);
        frame(a.cameraView);
        assertEquals(2, AppConfig.captureCount);

        // While capturing, the setting button cancels: the count goes back to 0 and the label goes
        // from "20张" after one frame to "21张".
        tap(a, "classic_setting");
        assertEquals(-1, a.recordState);
        assertEquals(0, AppConfig.captureCount);
        assertEquals("21张", a.countText.getText().toString());
    }

    @Test
    public void captureStopsAtTheCountAndGoesToSelection() {
        // With photoNum set to 2, the third frame goes past the limit, and capture stops at picNum
        // 2.
        app().getSharedPreferences("editType", Context.MODE_PRIVATE).edit().putInt("photoNum", 2).commit();
        ActivityMainActivity a = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        tap(a, "classic_capture");
        for (int i = 0; i < 3; i++) {
            // The first tap in the loop captures, because the tap before the loop only closes the
            // tip.
            tap(a, "classic_capture");
            frame(a.cameraView);
        }
        assertEquals(2, AppConfig.picNum);
        assertEquals(ActivitySelectPic.class.getName(), started(a).getComponent().getClassName());
        assertEquals(-1, a.recordState);
    }

    @Test
    public void storageWithoutRoomRefusesCapture() {
        // The path gets 100 blocks, of which only 10 are free or available, so the room check
        // fails before any capture begins.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        ActivityMainActivity a = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        tap(a, "classic_capture");
        assertEquals("无可用SD卡或者可用空间不足!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isCapturing);
    }

    @Test
    public void selectionLeavesFramesOutAndGoesToEffects() throws Exception {
        // Three frames are taken so the selection grid has three items, all kept at first.
        app().getSharedPreferences("editType", Context.MODE_PRIVATE).edit().putInt("photoNum", 3).commit();
        ActivityMainActivity cam = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        tap(cam, "classic_capture");
        for (int i = 0; i < 3; i++) {
            tap(cam, "classic_capture");
            frame(cam.cameraView);
        }
        ActivitySelectPic a = Robolectric.buildActivity(ActivitySelectPic.class, started(cam)).setup().get();
        assertEquals(3, a.gridView.getAdapter().getCount());
        // Clicking item 1 leaves it out (count 2), clicking it again takes it back (3), and
        // clicking item 0 leaves that one out (2).
        a.gridView.performItemClick(null, 1, 1);
        assertEquals("2", a.countText.getText().toString());
        a.gridView.performItemClick(null, 1, 1);
        a.gridView.performItemClick(null, 0, 0);
        assertEquals("2", a.countText.getText().toString());
        // selectedIndexes holds the frames that are left out, not the ones kept.
        assertTrue(ActivitySelectPic.selectedIndexes.contains(0));
        settle(600); // done takes clicks once the frames are shown
        tap(a, "done_selecting");
        assertEquals(ActivitySetEffect.class.getName(), started(a).getComponent().getClassName());
        // comePic 0 marks frames that came from the camera; the picker test expects 1.
        assertEquals(0, AppConfig.comePic);
        Robolectric.buildActivity(ActivitySetEffect.class).setup();
        assertEquals(2, AppConfig.bitmapList.size()); // the kept frames, 1 and 2
    }

    private static ActivityMagicMain magic() {
        // Stores a correction of 0 degrees first; the back-camera test builds the screen without
        // this call and sees it finish and open CameraAdjustActivity.
        AdjustState.getInstance().save(0);
        return Robolectric.buildActivity(ActivityMagicMain.class).setup().get();
    }

    @Test
    public void magicCaptureNeedsTwoFramesToGoOn() {
        ActivityMagicMain a = magic();
        tap(a, "magicCaptureButton");
        a.timer.cancel(); // the test makes the ticks
        assertTrue(a.recording);
        tick(a.timerTask);
        frame(a.cameraView);
        // With only one frame taken, done starts nothing.
        tap(a, "magicDoneButton");
        assertNull(started(a));
        tick(a.timerTask);
        frame(a.cameraView);
        assertEquals(" 2", a.progressText.getText().toString());
        // The second frame, index 1, is written twice: at full size and as the "sm" file.
        assertTrue(new File(AppConfig.basePath + "/magic/1.mtd").exists());
        assertTrue(new File(AppConfig.basePath + "/magic/1sm.mtd").exists());
        tap(a, "magicDoneButton");
        assertEquals(ActivityMagicSelectPic.class.getName(), started(a).getComponent().getClassName());
        assertEquals(2, AppConfig.magicFrameCount);
    }

    @Test
    public void magicPanelChoicesAreStoredAndLimitTheSeries() throws Exception {
        ActivityMagicMain a = magic();
        tap(a, "magicSettingsButton");
        assertEquals(View.VISIBLE, a.settingsLayout.getVisibility());
        // Choosing 21 frames in the panel is saved as magicPhotoNum and shown as "/21".
        tap(a, "photoNum21");
        tap(a, "magicSettingsButton");
        settle(300);
        assertEquals(21, app().getSharedPreferences("editType", 0).getInt("magicPhotoNum", 0));
        assertEquals("/21", a.maxText.getText().toString());

        tap(a, "magicCaptureButton");
        a.timer.cancel(); // the test makes the ticks
        // There are 22 rounds for a limit of 21; ticks stop once recording ends, so the last frame
        // must not add a 22nd picture.
        for (int i = 0; i < 22; i++) {
            if (a.recording) {
                tick(a.timerTask);
            }
            frame(a.cameraView);
        }
        assertEquals(21, AppConfig.magicGifPicNum);
        assertFalse(a.recording);

        // Clears the static field so the new screen must read 21 back from the preferences.
        AppConfig.magicPhotoNum = 0;
        ActivityMagicMain again = magic();
        assertEquals(21, AppConfig.magicPhotoNum);
        assertEquals("/21", again.maxText.getText().toString());
    }

    @Test
    public void aShakeStartsACapture() {
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        ActivityMagicMain a = magic();
        // The y axis reads 30 m/s², about three times gravity, which counts as a shake.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 30f, 0f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.recording);
    }

    @Test
    public void backCameraIsCorrectedFirstFrontCameraIsNot() {
        ActivityMagicMain back = Robolectric.buildActivity(ActivityMagicMain.class).setup().get();
        assertTrue(back.isFinishing());
        Intent adjust = started(back);
        assertEquals(CameraAdjustActivity.class.getName(), adjust.getComponent().getClassName());
        // FROM_WHERE 2 tells the correction screen that it was opened from the magic screen.
        assertEquals(2, adjust.getIntExtra("FROM_WHERE", 0));

        // The extra name is spelled "FACEING" here; the front camera skips correction, so the
        // screen stays open.
        Intent front = new Intent(app(), ActivityMagicMain.class).putExtra("CAMERA_FACEING_FRONT", true);
        assertFalse(Robolectric.buildActivity(ActivityMagicMain.class, front).setup().get().isFinishing());
    }

    @Test
    public void correctionFromSettingsIsKeptAndReturns101() throws Exception {
        Intent intent = new Intent(app(), CameraAdjustActivity.class)
                .putExtra("CAMERA_FACING_INDEX", 0).putExtra("FROM_WHERE", 3);
        CameraAdjustActivity a = Robolectric.buildActivity(CameraAdjustActivity.class, intent).setup().get();
        settle(600);
        // The first dialog is a guide that layout_next closes; the settle calls wait for the
        // dialog to show and then to go away.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_next));
        settle(400);
        // One rotate step gives 90°.
        tap(a, "adjust_rotate");
        assertEquals("旋转 90°", ((TextView) a.findViewById(R.id.adjust_angle)).getText().toString());
        tap(a, "adjust_done");
        settle(600);
        // Closing the final dialog ends the screen with result 101 and keeps 90 degrees in
        // AdjustState.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_close));
        assertEquals(101, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals(90, AdjustState.getInstance().getDegrees());
    }
}
