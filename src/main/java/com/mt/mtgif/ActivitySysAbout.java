/*
 * Builds the about screen in onCreate: the layout is set, bindViews looks up eight views into the
 * fields, then bindListeners gives each view a touch listener of its own and all eight views one
 * shared click listener. The order is required because bindListeners dereferences the fields that
 * bindViews fills.
 */
package com.mt.mtgif;

import android.os.Bundle;
import android.view.View;

/**
 * About screen: seven items, each opening a part of the app, and a back button; the touch
 * listeners show the pressed backgrounds.
 */
public class ActivitySysAbout extends MTActivity {
    /**
     * These fields stay null until bindViews runs in onCreate.
     */
    View backButton;
    View firstItem;
    View secondItem;
    View thirdItem;
    View fourthItem;
    View fifthItem;
    View sixthItem;
    View seventhItem;

    private void bindViews() {
        backButton = findViewById(R.id.about_back);
        firstItem = findViewById(R.id.about_help);
        secondItem = findViewById(R.id.about_feedback);
        thirdItem = findViewById(R.id.about_update);
        fourthItem = findViewById(R.id.about_accounts);
        fifthItem = findViewById(R.id.about_privacy);
        sixthItem = findViewById(R.id.about_jingpin);
        seventhItem = findViewById(R.id.about_version);
    }

    private void bindListeners() {
        backButton.setOnTouchListener(new AboutBackButtonTouchListener(this));
        firstItem.setOnTouchListener(new AboutFirstItemTouchListener(this));
        secondItem.setOnTouchListener(new AboutSecondItemTouchListener(this));
        thirdItem.setOnTouchListener(new AboutThirdItemTouchListener(this));
        fourthItem.setOnTouchListener(new AboutFourthItemTouchListener(this));
        fifthItem.setOnTouchListener(new AboutFifthItemTouchListener(this));
        sixthItem.setOnTouchListener(new AboutSixthItemTouchListener(this));
        seventhItem.setOnTouchListener(new AboutSeventhItemTouchListener(this));
        // A finger lifted off the items, on the background, leaves no item looking pressed.
        findViewById(R.id.about_root).setOnTouchListener(new AboutResetTouchListener(this));
        // A single AboutItemClickListener instance serves all eight views, so the View passed to
        // its onClick is what tells the items apart.
        View.OnClickListener listener = new AboutItemClickListener(this);
        View[] views = {backButton, firstItem, secondItem, thirdItem, fourthItem, fifthItem, sixthItem, seventhItem};
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, or findViewById returns null and bindListeners
        // throws a NullPointerException.
        setContentView(R.layout.activity_sys_about);
        bindViews();
        bindListeners();
    }
}
