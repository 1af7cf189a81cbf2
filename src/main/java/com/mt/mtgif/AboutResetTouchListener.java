/*
 * Clears any leftover pressed look on the about screen. When a touch on the view it is attached to
 * ends, it puts all seven items back on their normal backgrounds.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class AboutResetTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutResetTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only finger-up triggers the reset. Each item gets the normal drawable of its own shape:
        // first and seventh round, second and third middle, fourth to sixth bottom.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            aboutActivity.firstItem.setBackgroundResource(R.drawable.about_item_round_normal);
            aboutActivity.secondItem.setBackgroundResource(R.drawable.about_item_middle_normal);
            aboutActivity.thirdItem.setBackgroundResource(R.drawable.about_item_middle_normal);
            aboutActivity.fourthItem.setBackgroundResource(R.drawable.about_item_bottom_normal);
            aboutActivity.fifthItem.setBackgroundResource(R.drawable.about_item_bottom_normal);
            aboutActivity.sixthItem.setBackgroundResource(R.drawable.about_item_bottom_normal);
            aboutActivity.seventhItem.setBackgroundResource(R.drawable.about_item_round_normal);
        }
        // False is returned so the touched view still handles the event itself.
        return false;
    }
}
