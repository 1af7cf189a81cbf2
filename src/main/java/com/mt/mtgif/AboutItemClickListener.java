/*
 * Handles clicks on the about screen by comparing views by identity: six rows each open a screen,
 * the seventh shows the version, and any other view closes the screen.
 */
package com.mt.mtgif;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.mt.mtgif.setting.AdviseActivity;
import com.mt.mtgif.setting.SetIDActivity;
import com.mt.mtgif.setting.UpdateActivity;

/**
 * Opens the screen of the about item clicked; the version item shows the version in a dialog and
 * the back button closes the screen.
 */
class AboutItemClickListener implements View.OnClickListener {
    final ActivitySysAbout aboutActivity;

    AboutItemClickListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public void onClick(View view) {
        Class<?> target;
        if (view == aboutActivity.firstItem) target = ActivitySysNewPlayerHelp.class;
        else if (view == aboutActivity.secondItem) target = AdviseActivity.class;
        else if (view == aboutActivity.thirdItem) target = UpdateActivity.class;
        else if (view == aboutActivity.fourthItem) target = SetIDActivity.class;
        else if (view == aboutActivity.fifthItem) target = PriacyPolicyActivity.class;
        else if (view == aboutActivity.sixthItem) target = ActivityJingpin.class;
        else if (view == aboutActivity.seventhItem) {
            showVersion();
            return;
        } else {
            aboutActivity.finish();
            return;
        }
        // Only the six screen rows reach this line, and each of them has set target.
        aboutActivity.startActivity(new Intent(aboutActivity, target));
    }

    private void showVersion() {
        // Stays empty when the lookup fails, so the dialog still shows, with a blank version.
        String version = "";
        try {
            version = aboutActivity.getPackageManager().getPackageInfo(aboutActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed.
        }
        // The null listener means OK only dismisses the dialog.
        new AlertDialog.Builder(aboutActivity).setTitle(R.string.app_name)
                .setMessage(aboutActivity.getString(R.string.about_version_text, version))
                .setPositiveButton(R.string.about_ok, null).show();
    }
}
