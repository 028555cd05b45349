/*
 * Each click toggles the cashier's product info text between VISIBLE and GONE; GONE also frees its
 * layout space, and an INVISIBLE view becomes VISIBLE.
 */
package com.dorbetro.thirdsdk.activity;

import android.view.View;
import android.widget.TextView;

public class ShrinkClickListener implements View.OnClickListener {
	private final LoftAlipayActivity activity;

	public ShrinkClickListener(LoftAlipayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		TextView info = activity.productInfoText;
		info.setVisibility(info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
