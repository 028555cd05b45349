/*
 * Dialog button handler that finishes the web payment activity held by the bridge object,
 * whichever button is pressed.
 */
package com.dorbetro.thirdsdk.activity;

import android.content.DialogInterface;

public class OrderSuccessClickListener implements DialogInterface.OnClickListener {
	private final LoftAlipayWebViewActivity.Alipay alipay;

	public OrderSuccessClickListener(LoftAlipayWebViewActivity.Alipay alipay) {
		this.alipay = alipay;
	}

	public void onClick(DialogInterface dialog, int which) {
		alipay.activity.finish();
	}
}
