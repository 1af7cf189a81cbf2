/*
 * Service connection that holds the privacy policy activity. Both its connect and disconnect
 * callbacks do nothing and leave the activity untouched.
 */
package com.mt.mtgif;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PriacyPolicyServiceConnection implements ServiceConnection {
	final PriacyPolicyActivity activity;

	PriacyPolicyServiceConnection(final PriacyPolicyActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(final ComponentName className, final IBinder service) {
	}

	public void onServiceDisconnected(final ComponentName className) {
	}
}
