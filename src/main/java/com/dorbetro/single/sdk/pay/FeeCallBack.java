/*
 * Outcome callbacks a payment caller implements: success, error with a code and message, and end.
 */
package com.dorbetro.single.sdk.pay;

public interface FeeCallBack {
	void onOrderSuccess();

	void onOrderError(int code, String message);

	void onEnd();
}
