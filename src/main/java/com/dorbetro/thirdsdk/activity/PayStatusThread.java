/*
 * Asks the server whether activity.orderNo is paid, stopping on success, when paying is cleared,
 * or on interrupt, then reports to the cashier's handler.
 */
package com.dorbetro.thirdsdk.activity;

import com.dorbetro.thirdsdk.server.ServerRequest;

public class PayStatusThread extends Thread {
	private static final int TRIES = 3;
	private final LoftAlipayActivity activity;

	public PayStatusThread(LoftAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean paid = false;
		// At most three requests, with a 1 s sleep before the second and third; an unpaid order
		// runs tries 0, 1 and 2 (about 2 s) and then sends NOT_FOUND.
		for (int i = 0; i < TRIES && LoftAlipayActivity.paying && !paid; i++) {
			if (i > 0) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt ends polling without sending any message.
					return;
				}
			}
			paid = ServerRequest.getInstance(activity).isOrderPaid(activity.orderNo);
		}
		// Re-checking paying means a cancel during the last request sends nothing.
		if (LoftAlipayActivity.paying) {
			LoftAlipayActivity.handler.sendEmptyMessage(paid ? AlipayPayHandler.PAID : AlipayPayHandler.NOT_FOUND);
		}
	}
}
