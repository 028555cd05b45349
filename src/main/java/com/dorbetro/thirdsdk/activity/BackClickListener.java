/*
 * Routes clicks on the back view to the cashier's onBackPressed, so the on-screen button acts like
 * the system back key.
 */
package com.dorbetro.thirdsdk.activity;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
	private final LoftAlipayActivity activity;

	public BackClickListener(LoftAlipayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
