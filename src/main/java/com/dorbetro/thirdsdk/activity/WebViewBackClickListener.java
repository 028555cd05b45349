/*
 * Closes the web payment activity when its back view is clicked, calling finish directly.
 */
package com.dorbetro.thirdsdk.activity;

import android.view.View;

public class WebViewBackClickListener implements View.OnClickListener {
	private final LoftAlipayWebViewActivity activity;

	public WebViewBackClickListener(LoftAlipayWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
