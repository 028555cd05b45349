/*
 * Callback contract for the three payment outcomes: order success, order error with a code and
 * message, and the end of payment.
 */
package com.blocks.thirdsdk.aidl;

import android.os.RemoteException;

public interface IPayCallBack {
	void onEnd() throws RemoteException;

	void onOrderSuccess() throws RemoteException;

	void onOrderError(int code, String message) throws RemoteException;
}
