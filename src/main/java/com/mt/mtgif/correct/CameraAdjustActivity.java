/*
 * onCreate wires the rotate and done buttons, reads the camera and the caller from the intent, and
 * shows the guide dialog at once. The view's correction is the only angle state:
 * RotateClickListener steps it, showAngle reflects it, and AdjustDoneClickListener saves it.
 * onResume and onPause drive the view's surface callbacks by hand. Each dialog callback dismisses
 * or finishes, except the two next callbacks, which do nothing.
 */
package com.mt.mtgif.correct;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import com.mt.mtgif.ActivityMagicMain;
import com.mt.mtgif.MTActivity;
import com.mt.mtgif.R;
import com.mt.view.MagicCameraView;

/**
 * Camera correction: shows the preview of the camera CAMERA_FACING_INDEX under a guide, lets the
 * user turn it upright and keeps the turn in AdjustState. Opened from the settings (FROM_WHERE 3)
 * it returns result 101, from the magic camera (2) it goes back there.
 */
public class CameraAdjustActivity extends MTActivity implements CorrectDialogListener {
    static final int FROM_SETTINGS = 3;
    MagicCameraView cameraView;
    TextView angleText;
    int from;
    CorrectDialogFragment dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_adjust);
        cameraView = (MagicCameraView) findViewById(R.id.adjust_camera_view);
        angleText = (TextView) findViewById(R.id.adjust_angle);
        findViewById(R.id.adjust_rotate).setOnClickListener(new RotateClickListener(this));
        findViewById(R.id.adjust_done).setOnClickListener(new AdjustDoneClickListener(this));
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Only the facing of the camera is read. Camera id 0 is used when the extra is missing.
        Camera.getCameraInfo(getIntent().getIntExtra("CAMERA_FACING_INDEX", 0), info);
        cameraView.frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Any value but 3 follows the magic camera route, including the default 2.
        from = getIntent().getIntExtra("FROM_WHERE", 2);
        showAngle();
        showCorrectDialog(R.layout.dialog_correct);
    }

    void showCorrectDialog(int layout) {
        // The fragment gets 1 for settings callers and 0 otherwise. Each call replaces the held
        // dialog, so onGuideOkClick dismisses the latest one.
        dialog = CorrectDialogFragment.newInstance(layout, from == FROM_SETTINGS ? 1 : 0);
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "correct");
    }

    /** Turns the preview as the frames will be turned. */
    void showAngle() {
        angleText.setText("旋转 " + cameraView.correction + "°");
        if (cameraView.camera != null) {
            cameraView.camera.setDisplayOrientation(cameraView.getOrientation());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the surfaceDestroyed call in onPause and runs before the preview starts.
        // showAngle then reapplies the orientation to the camera.
        cameraView.surfaceCreated(cameraView.holder);
        cameraView.startPreview();
        showAngle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.surfaceDestroyed(cameraView.holder);
    }

    @Override
    public void onGuideOkClick() {
        dialog.dismiss();
    }

    @Override
    public void onGuideNextClick() {
    }

    @Override
    public void onSettingNextClick() {
    }

    @Override
    public void onSettingOkClick() {
        finish();
    }

    @Override
    public void onSuccessOkClick() {
        if (from == FROM_SETTINGS) {
            setResult(101);
        } else {
            startActivity(new Intent(this, ActivityMagicMain.class));
        }
        finish();
    }

    @Override
    public void onDialogCancel() {
        finish();
    }
}
