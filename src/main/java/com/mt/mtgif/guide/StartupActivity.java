/*
 * Runs the app's start. A timed splash fragment reports how long it should stay, and a Handler
 * posts SplashEndRunnable after that delay. Then a flag in the shared prefs decides the next step:
 * on the first run the guide pager replaces the splash, otherwise the home screen opens at once.
 */
package com.mt.mtgif.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.meitu.mtgif.R;
import com.mt.mtgif.MainActivity;

/**
 * The launcher: the splash, then the guide on the first run, then the home screen.
 */
public class StartupActivity extends FragmentActivity implements TimedListener, GuideHost {

	static final String guideShownKey = StartupConfig.prefsName + "_guideShown";

	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guide pages find the pager, their bitmap cache, by this container's id.
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.guide_fragment);
		setContentView(container);
		// Only on a fresh start; after a recreation the fragment manager restores the splash
		// already added, so adding again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.guide_fragment, TimedFragment.newInstance()).commit();
		}
	}

	@Override
	public void onTimeout(long delayMillis) {
		handler.postDelayed(new SplashEndRunnable(this), delayMillis);
	}

	final void showGuideOrHome() {
		if (StartupConfig.getPrefs().getBoolean(guideShownKey, false)) {
			onLastPageSwiped();
			return;
		}
		// The flag is written before the guide shows, so a guide left early is not shown again.
		StartupConfig.getPrefs().edit().putBoolean(guideShownKey, true).commit();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.guide_fragment, new GuidePagerFragment()).commit();
	}

	@Override
	public void onLastPageSwiped() {
		if (!isFinishing()) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
