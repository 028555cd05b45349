/*
 * Cancelling the progress dialog clears the shared paying flag, which stops PayStatusThread from
 * retrying or reporting.
 */
package com.dorbetro.thirdsdk.activity;

import android.content.DialogInterface;

public class ProgressCancelListener implements DialogInterface.OnCancelListener {
	public ProgressCancelListener(LoftAlipayActivity activity) {
	}

	public void onCancel(DialogInterface dialog) {
		LoftAlipayActivity.paying = false;
	}
}
