/*
 * Handles the ok area: a ready click clears the ready bit and reports guide or setting ok for
 * dialog_correct, or success ok for dialog_correct_success, without dismissing.
 */
package com.mt.mtgif.correct;

import android.view.View;

import com.mt.mtgif.R;

class CorrectOkClickListener implements View.OnClickListener{
	
	final CorrectDialogFragment owner;
	
	CorrectOkClickListener(CorrectDialogFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if ((owner.clickFlags & owner.clickReadyFlag) != 0){
			// Nothing here sets the bit again, so later ok clicks stay ignored until
			// setClickEnabled(true) is called.
			owner.clickFlags &= ~owner.clickReadyFlag;
			switch (owner.resId){
				case R.layout.dialog_correct:
					if (owner.listener != null){
						if (owner.mark == 0){
							owner.listener.onGuideOkClick();
						} else if (owner.mark == 1){
							owner.listener.onSettingOkClick();
						}
					}
					break;
				case R.layout.dialog_correct_success:
					if (owner.listener != null){
						owner.listener.onSuccessOkClick();
					}
					break;
				default:
					break;
			}
		}
	}

}
