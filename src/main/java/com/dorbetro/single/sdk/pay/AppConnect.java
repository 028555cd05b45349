/*
 * Singleton entry point for starting a payment. The first getInstance starts the session and
 * update-check threads. Each pay call puts the order details into static fields of the cashier
 * activity, registers the caller's callback with PayService, and then starts that activity. A
 * later pay call overwrites both the statics and the callback.
 */
package com.dorbetro.single.sdk.pay;

import android.content.Context;
import android.content.Intent;

import com.blocks.thirdsdk.aidl.IPayCallBack;
import com.blocks.thirdsdk.aidl.PayService;
import com.dorbetro.thirdsdk.action.SessionThread;
import com.dorbetro.thirdsdk.action.UpdateApkThread;
import com.dorbetro.thirdsdk.activity.LoftAlipayActivity;
import com.dorbetro.thirdsdk.model.PayInfo;

import java.util.Map;

public class AppConnect {
	private static AppConnect instance;
	private Context mContext;

	/**
	 * The threads start only when the instance is first created, so later calls reuse it and start
	 * nothing; the threads get the application context, not the caller's.
	 */
	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
			new SessionThread(context.getApplicationContext()).start();
			new UpdateApkThread(context.getApplicationContext()).start();
		}
		// The context is replaced on every call, so pay starts the activity from the context
		// passed most recently.
		instance.mContext = context;
		return instance;
	}

	public void pay(String appName, String productName, int amount, int feeType, String appKey,
			String secretKey, Map params, final FeeCallBack callBack, String passId) {
		// Price comes from amount; exchangeAmount and currencyName are read from params, with
		// PayInfo's defaults when absent.
		LoftAlipayActivity.payInfo = new PayInfo(appKey, productName, amount, params);
		LoftAlipayActivity.paramMap = params;
		// This adapter forwards each IPayCallBack event to the caller's FeeCallBack and replaces
		// any callback registered by an earlier pay call.
		PayService.setPayCallBack(new IPayCallBack() {
			public void onEnd() {
				callBack.onEnd();
			}

			public void onOrderSuccess() {
				callBack.onOrderSuccess();
			}

			public void onOrderError(int code, String message) {
				callBack.onOrderError(code, message);
			}
		});
		mContext.startActivity(new Intent(mContext, LoftAlipayActivity.class));
	}

	/**
	 * Runs when the garbage collector collects this object, and clears the shared callback.
	 */
	public void finalize() {
		PayService.setPayCallBack(null);
	}
}
