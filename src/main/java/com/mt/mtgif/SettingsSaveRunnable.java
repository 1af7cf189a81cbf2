package com.mt.mtgif;

/**
 * Runs when the settings panel closes: stores its choices where loadSettings reads them and
 * shows the new count.
 */
class SettingsSaveRunnable implements Runnable {
    final ActivityMagicMain activity;

    SettingsSaveRunnable(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppConfig.magicSavePic = activity.savePicSetting;
        AppConfig.magicPhotoNum = activity.photoNumSetting;
        // Written as a string in one store and as an int in the other; commit writes before
        // returning.
        activity.settingsEditor.putString("magicSavePic", "" + activity.savePicSetting).commit();
        activity.gifEditor.putInt("magicPhotoNum", activity.photoNumSetting).commit();
        // Views change only on the UI thread; AppConfig is set first, so this reads the new count.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.progressBar.setMax(AppConfig.magicPhotoNum);
                activity.maxText.setText("/" + AppConfig.magicPhotoNum);
            }
        });
    }
}
