/*
 * Handles the next area: a ready click clears the ready bit, reports the guide or setting step for
 * the dialog_correct layout, then dismisses the fragment after 300 ms when mark is 1 and 600 ms
 * otherwise.
 */
package com.mt.mtgif.correct;

import android.view.View;

import com.mt.mtgif.R;

class CorrectNextClickListener implements View.OnClickListener{
	
	final CorrectDialogFragment owner;
	
	CorrectNextClickListener(CorrectDialogFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if ((owner.clickFlags & owner.clickReadyFlag) != 0){
			// Clearing the bit first blocks repeat clicks during the dismiss delay.
			owner.clickFlags &= ~owner.clickReadyFlag;
			switch (owner.resId){
				case R.layout.dialog_correct:
					if (owner.listener != null){
						if (owner.mark == 0){
							owner.listener.onGuideNextClick();
						} else if (owner.mark == 1){
							owner.listener.onSettingNextClick();
						}
					}
					break;
				default:
					break;
			}
			if (owner.mark == 1){
				owner.clickDelay = 300;
			} else {
				owner.clickDelay = 600;
			}
			owner.handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					owner.dismiss();
				}
				
			}, owner.clickDelay);
		}
	}

}
