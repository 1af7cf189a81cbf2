package com.mt.mtgif;

import android.view.View;

class ShowGifBackListener implements View.OnClickListener {
    final ActivityShowGif activity;

    ShowGifBackListener(ActivityShowGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
