/*
 * Closes the privacy policy activity when the attached view is clicked.
 */
package com.mt.mtgif;

import android.view.View;

class PriacyPolicyCloseListener implements View.OnClickListener {
  final PriacyPolicyActivity activity;

  PriacyPolicyCloseListener(final PriacyPolicyActivity activity) {
    this.activity = activity;
  }

  public void onClick(final View v) {
    this.activity.finish();
  }
}
