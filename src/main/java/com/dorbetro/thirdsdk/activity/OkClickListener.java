/*
 * Sets the shared paying flag before showing progress and polling, because PayStatusThread checks
 * that flag to keep going and to report.
 */
package com.dorbetro.thirdsdk.activity;

import android.view.View;

public class OkClickListener implements View.OnClickListener {
	private final LoftAlipayActivity activity;

	public OkClickListener(LoftAlipayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		LoftAlipayActivity.paying = true;
		activity.progressDialog.show();
		activity.startPolling();
	}
}
