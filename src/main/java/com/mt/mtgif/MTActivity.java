package com.mt.mtgif;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens; a FragmentActivity, since screens host support fragments.
 */
public class MTActivity extends FragmentActivity {
}
