/*
 * Click listener that forwards every click on its view to the activity's pay method.
 */
package com.dorbetro.single.plugin.testMain;

import android.view.View;

public class PayButtonListener implements View.OnClickListener {
	private final MainActivity activity;

	public PayButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pay();
	}
}
