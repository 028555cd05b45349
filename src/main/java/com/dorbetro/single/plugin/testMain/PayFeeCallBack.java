/*
 * Reports each payment outcome to the user by passing a toast text to the activity: order
 * submitted, order failed with its code and message joined by a space, or payment ended.
 */
package com.dorbetro.single.plugin.testMain;

import com.dorbetro.single.sdk.pay.FeeCallBack;

public class PayFeeCallBack implements FeeCallBack {
	private final MainActivity activity;

	public PayFeeCallBack(MainActivity activity) {
		this.activity = activity;
	}

	public void onOrderSuccess() {
		activity.showToast("订单提交成功");
	}

	public void onOrderError(int code, String message) {
		activity.showToast("订单失败：" + code + " " + message);
	}

	public void onEnd() {
		activity.showToast("支付结束");
	}
}
