/*
 * Holds one process-wide payment callback in a static field; each set replaces the previous one,
 * and setting null clears it.
 */
package com.blocks.thirdsdk.aidl;

public class PayService {
	private static IPayCallBack payCallBack;

	public static IPayCallBack getPayCallBack() {
		return payCallBack;
	}

	public static void setPayCallBack(IPayCallBack callBack) {
		payCallBack = callBack;
	}
}
