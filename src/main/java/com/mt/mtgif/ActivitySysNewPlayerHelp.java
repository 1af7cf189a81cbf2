package com.mt.mtgif;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * Help for new users: the accurate (by hand) and the fast (automatic) way to shoot, one part at a
 * time.
 */
public class ActivitySysNewPlayerHelp extends Activity {

	Button backButton;
	private RadioGroup modeGroup;
	private View accuratePart;
	private View fastPart;

	private void bindViews() {
		backButton = (Button) findViewById(R.id.btn_help_back);
		modeGroup = (RadioGroup) findViewById(R.id.rg_help_mode);
		accuratePart = findViewById(R.id.help_accurate_part);
		fastPart = findViewById(R.id.help_fast_part);
	}

	/** Shows the help part of a mode: 0 accurate, 1 fast. */
	static void showModePart(ActivitySysNewPlayerHelp activity, int mode) {
		activity.accuratePart.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		activity.fastPart.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_new_player_help);
		bindViews();
		// The click listener only finishes this screen.
		backButton.setOnTouchListener(new NewPlayerHelpTouchListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
		// Each change of the checked button shows the part of that mode.
		modeGroup.setOnCheckedChangeListener(new PlayerHelpCheckListener(this));
	}
}
