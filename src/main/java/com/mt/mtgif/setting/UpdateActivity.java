/*
 * Shows the app version and channel and runs an update check. onCreate wires the buttons,
 * registers the activity with UpdateChecker and starts a check. startUpdateCheck shows a spinner
 * and calls check(). Each result callback posts a result runnable and a refresh runnable through
 * runOnUiThread, then clears the checking flag under the activity's monitor. paused and
 * dialogState let onResume bring back the update dialog.
 */
package com.mt.mtgif.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mt.mtgif.ImageUtil;
import com.mt.mtgif.R;
import com.mt.tools.CountdownTask;
import com.mt.tools.GifShareLauncher;
import com.mt.tools.UpdateDialog;

public class UpdateActivity extends Activity implements UpdateCallback
{
    ProgressDialog progressDialog;
    protected UpdateDialog updateDialog;
    private Button checkButton;

    private TextView versionText;
    private Button updateButton;
    
    /**
     * onResume reacts only when this holds 1, and the starting value -100 never matches.
     */
    int dialogState = -100;
    protected boolean paused = false;
    private boolean checking = false;
    private CountdownTask toaster;

    public static boolean updateRunning = false;

    private UpdateChecker checker = new UpdateChecker();

    /**
     * Wraps the refresh in an UpdateUiRunnable sent through runOnUiThread, so the result callbacks
     * can request it from any thread.
     */
    private void refreshUi() {
        runOnUiThread(new UpdateUiRunnable(this));
    }

    /**
     * Each call replaces progressDialog with a new spinner; a dialog shown earlier is not
     * dismissed here.
     */
    private void showProgress(String txt) {
        progressDialog = new ProgressDialog(UpdateActivity.this);
        progressDialog.setMessage(txt);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    
    /**
     * 检测基本条件，并开始检测.
     */
    synchronized final void startUpdateCheck()
    {
        // Any state other than STATE_OK shows the error and returns without starting a check or
        // touching checking.
        int errorCode = GifShareLauncher.getUpdateState(getApplicationContext());

        if (errorCode != GifShareLauncher.STATE_OK){
            GifShareLauncher.showUpdateError(
                    UpdateActivity.this,
                    errorCode, false);
        } 
        else {
            // The method is synchronized on this, the same lock the callbacks take to clear
            // checking. Only one check can start until a callback resets the flag, and a second
            // request gets a toast instead.
            if (!checking) {
                checking = true;
                showProgress(getResources().getString(R.string.update_delegate_check_text));
                checker.check();
            } 
            else {
                Toast.makeText(getApplicationContext(), "正在后台检测更新中，请稍后...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 当检测升级失败时调用.
     */
    @Override
    public void onCheckFailed(int errorCode)
    {
        // 显示
        runOnUiThread(new ShowResultRunnable(this, errorCode));

        // Queued after the result runnable, so the refresh follows the result display. checking is
        // cleared last, under the same lock that startUpdateCheck holds.
        refreshUi();
        synchronized (UpdateActivity.this) {
            checking = false;
        }
    }

    /**
     * 检测升级完成时调用.
     */
    @Override
    public void onCheckSucceeded(UpdateInfo updateInfo)
    {
        // 显示
        runOnUiThread(new ShowUpdateInfoRunnable(this, updateInfo));

        // Same order as the failure path: show the update info, refresh, then allow a new check.
        refreshUi();
        synchronized (UpdateActivity.this) {
            checking = false;
        }
    }

    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo)
    {}

    @Override
    public void onNoUpdate(UpdateInfo updateInfo)
    {}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity);
        updateButton = (Button)findViewById(R.id.update_rightButton);
        checkButton = (Button)findViewById(R.id.check_update);
        versionText =  (TextView)findViewById(R.id.app_update_version);
        checkButton.setOnClickListener(new CheckUpdateClickListener(UpdateActivity.this));
        updateButton.setOnClickListener(new ExitClickListener(UpdateActivity.this));
        toaster = new CountdownTask(this);
        // Runs before startUpdateCheck at the end of onCreate, so registration is done when
        // check() is called.
        UpdateChecker.register(this);
        
        String appVersion = null;
        String channel = ImageUtil.getChannel();

        PackageManager manager = getPackageManager();

        // If the package lookup fails, appVersion stays null and the label reads "null" followed
        // by the channel.
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            appVersion = info.versionName; // 版本名
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // Two channel codes are replaced by localized labels; any other channel is shown as
        // returned.
        if (channel.equals("zhengshiban")) {
            channel = getResources().getString(R.string.formalVersion);
        }
        else if (channel.equals("ceshiban")) {
            channel = getResources().getString(R.string.betaVersion);
        }

        versionText.setText(appVersion + " " + channel);
        startUpdateCheck();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        paused = false;

        // With dialogState at 1, the spinner is dismissed, and an existing, hidden update dialog
        // is shown again if its shouldShow is set.
        if (dialogState == 1) {
            if (progressDialog!= null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (updateDialog != null && !updateDialog.isShowing() && updateDialog.shouldShow) {
                updateDialog.show();
            }
        }
    }
}
