/*
 * Runs the app's home screen. onCreate registers a receiver for close-system-dialogs broadcasts,
 * binds the menu buttons and labels, and schedules a splash task one second later on the
 * activity's timer. It then creates the download directory and gives each menu button its own
 * click listener. When the exchange feature is on, the ad container is filled with an exchange
 * view, but only when the network check returns 1. Every path through finish, including the back
 * key, first runs clearPreferences, which handles a stored downloaded package and its notification
 * and then drops the stored keys.
 */
package com.mt.mtgif;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.es.view.ExchangeViewManager;
import com.mt.mtgif.guide.StartupConfig;
import com.mt.tools.AppState;
import com.mt.tools.AppUtil;
import com.mt.tools.Logger;
import com.mt.tools.NetUtil;
import com.mt.tools.VerifyMothod;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends MTActivity {
    /**
     * Public static, so any class can read it; set true only in onCreate and false only in
     * onPause.
     */
    public static boolean resumed;
    /**
     * Reset to false whenever this activity is created.
     */
    public static boolean exiting;
    private static boolean initialized = false;
    static String homeUrl = "http://mobile.vendor.example/";
    /**
     * Copied from homeUrl when the class loads, so later assignments to homeUrl do not change it.
     */
    static String xiuxiuUrl = homeUrl;
    private static String configUrl = "http://json.vendor.example/json/gif/android/tg.json";

    private TextView versionText;
    LinearLayout loadingLayout;
    private ViewGroup adContainer;
    private TimerTask splashTask;
    private CloseDialogReceiver closeReceiver;
    private Button mainButton;
    private Button magicButton;
    private Button photoGifButton;
    private Button myGifButton;
    private Button aboutButton;
    private Button settingsButton;

    /**
     * Parsed from the SDK string once per instance; openUrl and onKeyDown play transition
     * animations only when it is at least 5.
     */
    int sdkVersion = Integer.valueOf(Build.VERSION.SDK);

    private boolean active = true;
    /**
     * Per-activity timer used only for the splash task; the back key schedules its exit task on a
     * separate new Timer.
     */
    private Timer timer = new Timer();

    protected boolean paused = false;

    /**
     * Acts only when a package path is stored. If a recommend type is also stored and AppUtil
     * reports a package state other than 1, an existing file at that path is passed to
     * AppUtil.handleDownloadedFile.
     */
    private void clearPreferences(Context context) {
        SharedPreferences pref = StartupConfig.getPrefs();
        String path = pref.getString(StartupConfig.packagePathKey, null);
        if (!TextUtils.isEmpty(path)) {
            int recommendType = pref.getInt(StartupConfig.recommendTypeKey, -1);
            if (recommendType != -1) {
                String pkgName = StartupConfig.getPackageName(recommendType);
                int state = AppUtil.getPackageState(getApplicationContext(), pkgName);
                if (state != 1) {
                    File file = new File(path);
                    if (file.exists()) {
                        AppUtil.handleDownloadedFile(context, path);
                    }
                }
            }

            // With no stored id this cancels notification id -1.
            int id = pref.getInt(StartupConfig.notificationIdKey, -1);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(id);
        }

        // Runs even when no path was stored, so the path and notification-id keys are cleared on
        // every finish; the recommend-type key is kept. commit writes synchronously.
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(StartupConfig.packagePathKey);
        editor.remove(StartupConfig.notificationIdKey);
        editor.commit();
    }

    /**
     * If no activity can handle the URI, startActivity throws ActivityNotFoundException, which is
     * not caught here.
     */
    final void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (sdkVersion >= 5) {
            VerifyMothod.doInAnimation(this);
        }
    }

    @Override
    public void finish() {
        // Preference cleanup runs before the activity finishes, so it also covers the back-key
        // path, which calls finish.
        clearPreferences(MainActivity.this);
        super.finish();
    }

    boolean started = false;

    /**
     * bindViews must run before setClickListeners, which attaches listeners to the button fields
     * bindViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        registerCloseReceiver();

        bindViews();
        scheduleSplash();
        createDirectories();
        setClickListeners();

        Logger.info("MEM", "MainActivity");
        resumed = true;
        exiting = false;

        if (ImageUtil.isExchangeEnabled()) {
            imageView.setOnClickListener(new ImageClickListener(MainActivity.this));
            loadExchangeView();
        }

        // Checked after the exchange block, so turning off image clicks removes the listener set
        // just above.
        if (!ImageUtil.isImageClickEnabled()) {
            imageView.setOnClickListener(null);
        }

        logLoadingState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not reach registerCloseReceiver; unregistering an unregistered
        // receiver would throw.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }

    /**
     * On back this finishes, plays the out animation and runs ExitTask 800 ms later on a new
     * Timer. The key still reaches super.onKeyDown, whose result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (sdkVersion >= 5) {
                VerifyMothod.doOutAnimation(this);
            }

            ExitTask exit = new ExitTask(this);
            new Timer().schedule(exit, 800L);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        paused = true;
        active = false;
        resumed = false;
        super.onPause();
    }

    /**
     * Each onResume posts an empty message with what = 2 to this handler before calling
     * super.onResume.
     */
    Handler handler = new MainAdHandler(MainActivity.this);

    @Override
    protected void onResume() {
        AppState.refresh();
        // pendingList may be null, so it is emptied only when it exists.
        if (null != AppConfig.pendingList) {
            AppConfig.pendingList.clear();
        }

        handler.sendEmptyMessage(2);
        super.onResume();
        paused = false;
    }

    ImageView imageView;

    private void bindViews() {
        mainButton = (Button)findViewById(R.id.main_first_button);
        magicButton = (Button)findViewById(R.id.main_second_button);
        photoGifButton = (Button)findViewById(R.id.main_third_button);
        myGifButton = (Button)findViewById(R.id.main_forth_button);
        // aboutButton takes the sixth-button id and settingsButton the fifth; setClickListeners
        // gives them the Sixth and Fifth listeners.
        aboutButton = (Button)findViewById(R.id.main_sixth_button);
        settingsButton = (Button)findViewById(R.id.main_fifth_button);
        imageView = (ImageView)findViewById(R.id.exchange_image);

        versionText = (TextView)findViewById(R.id.version);
        // If the channel is still null after loading, string concatenation makes this label read
        // "Vnull".
        versionText.setText("V" + getChannel());

        loadingLayout = (LinearLayout)findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.INVISIBLE);
        adContainer = (ViewGroup)findViewById(R.id.ad_container);

        TextView ver = (TextView)findViewById(R.id.ver);
        String versionType = ImageUtil.getVersionType();
        // getVersionType must not return null. If it returns exactly this string, the marker is
        // hidden; any other value shows the testing text.
        if (versionType.equals("zhengshiban")) {
            ver.setVisibility(View.INVISIBLE);
        } else {
            String v = getResources().getString(R.string.text_status_testing);
            ver.setVisibility(View.VISIBLE);
            ver.setText(v);
        }

        boolean showSeventh = ImageUtil.isSeventhButtonEnabled();

        // When enabled, the seventh button is shown with its own listener and the sixth layout
        // gets the side-button background.
        if (showSeventh) {
            RelativeLayout seventhLayout = (RelativeLayout)findViewById(R.id.main_seventh_button);
            seventhLayout.setVisibility(View.VISIBLE);
            seventhLayout.setOnClickListener(new SeventhClickListener(this));

            RelativeLayout sixthLayout = (RelativeLayout)findViewById(R.id.main_sixth_layout);
            sixthLayout.setBackgroundResource(R.drawable.btn_side);
        }
    }

    private void scheduleSplash() {
        splashTask = new SplashTask(this);
        // Runs once after 1000 ms on the timer's background thread, not on the UI thread.
        timer.schedule(splashTask, 1000L);
    }

    private void loadExchangeView() {
        adContainer = (ViewGroup)findViewById(R.id.ad_container);
        try {
            int networkState = NetUtil.checkNetwork(getApplicationContext());
            // Leaves the container empty for every network state other than 1.
            if (networkState != 1) return;

            com.es.b.b config = new com.es.b.b("YOUR_EXCHANGE_APP_ID");
            ExchangeViewManager viewManager = new ExchangeViewManager(this, config);
            ExchangeViewManager.a(new ExchangeListener(this));
            viewManager.a(adContainer, 6, new String[0]);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    private void setClickListeners() {
        mainButton.setOnClickListener(new MenuClickListener(this));
        magicButton.setOnClickListener(new SecondClickListener(this));
        photoGifButton.setOnClickListener(new ThirdClickListener(this));
        myGifButton.setOnClickListener(new FourthClickListener(this));
        settingsButton.setOnClickListener(new FifthClickListener(this));
        aboutButton.setOnClickListener(new SixthClickListener(this));
    }

    private String getChannel() {
        // Channel info is loaded lazily, on first use only.
        if (null == AppConfig.channel) {
            AppUtil.loadVersionInfo();
        }

        return AppConfig.channel;
    }

    private boolean createDirectories() {
        // The mkdirs result is ignored, so this returns true whether the directory was created,
        // already existed or could not be made.
        new File(AppConfig.downloadDir).mkdirs();

        return true;
    }

    public static final String TAG = MainActivity.class.getName();

    private void logLoadingState() {
        int state = AppUtil.getLoadingState(MainActivity.this, true);
        Logger.debug(TAG, "mLoadingState:" + state);
    }

    private void registerCloseReceiver() {
        // Kept in a field so onDestroy can unregister the same instance.
        closeReceiver = new CloseDialogReceiver(this);
        registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

}
