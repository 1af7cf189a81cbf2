package com.mt.mtgif;

import android.view.View;

class NewPlayerHelpBackListener implements View.OnClickListener {
    final ActivitySysNewPlayerHelp helpActivity;

    NewPlayerHelpBackListener(ActivitySysNewPlayerHelp activity) {
        helpActivity = activity;
    }

    @Override
    public void onClick(View view) {
        helpActivity.finish();
    }
}
