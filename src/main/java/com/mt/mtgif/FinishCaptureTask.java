package com.mt.mtgif;

/**
 * Runs when the options panel closes: keeps the capture mode and selfie mode chosen there for
 * the next start and shows the mode on the capture button.
 */
class FinishCaptureTask implements Runnable {
    final ActivityMainActivity activity;

    FinishCaptureTask(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.typeEditor.putInt("captureMode", AppConfig.captureMode);
        activity.typeEditor.putBoolean("selfieMode", activity.selfieMode);
        // commit writes at once; the view change goes through runOnUiThread because showMode
        // changes views.
        activity.typeEditor.commit();
        // captureMode 1 is the automatic mode.
        activity.isAutoMode = AppConfig.captureMode == 1;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.showMode();
            }
        });
    }
}
