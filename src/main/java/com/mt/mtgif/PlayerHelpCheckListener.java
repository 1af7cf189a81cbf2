/*
 * Switches the player help screen between its two mode sections when the radio selection changes.
 * The sb_fast button shows section 1, and sb_accura or any other id shows section 0.
 */
package com.mt.mtgif;

import android.widget.RadioGroup;

class PlayerHelpCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ActivitySysNewPlayerHelp activity;

	PlayerHelpCheckListener(final ActivitySysNewPlayerHelp activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		switch (checkedId) {
		case R.id.sb_accura:
			ActivitySysNewPlayerHelp.showModePart(this.activity, 0);
			break;
		case R.id.sb_fast:
			ActivitySysNewPlayerHelp.showModePart(this.activity, 1);
			break;
		default:
			ActivitySysNewPlayerHelp.showModePart(this.activity, 0);
			break;
		}
	}
}
