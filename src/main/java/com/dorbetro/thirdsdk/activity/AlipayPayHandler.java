/*
 * Main-looper handler for the order-status poll result. It always hides the progress dialog first.
 * On PAID it toasts success, reports payment end and closes the cashier. Any other code reshows
 * the activity's shared toast with a not-found-yet message, leaving the cashier open for a retry.
 */
package com.dorbetro.thirdsdk.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class AlipayPayHandler extends Handler {
	/**
	 * Message codes that PayStatusThread sends.
	 */
	static final int NOT_FOUND = 0;
	static final int PAID = 1;
	private final LoftAlipayActivity activity;

	public AlipayPayHandler(LoftAlipayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == PAID) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			activity.notifyPayEnd();
			activity.finish();
		} else {
			activity.toast.setText("暂未查到该订单的支付结果，请稍后再试");
			activity.toast.show();
		}
	}
}
