/*
 * Handles taps on the pay type list. Only the entry named 支付宝 proceeds; any other entry shows a
 * not-supported toast. For that entry it copies the order, names and maps into static fields of
 * the web payment activity. It then builds a trade number from the current time plus random
 * letters, records it as the cashier's orderNo when the host is the cashier, and starts the web
 * payment activity.
 */
package com.dorbetro.thirdsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorbetro.thirdsdk.activity.LoftAlipayActivity;
import com.dorbetro.thirdsdk.activity.LoftAlipayWebViewActivity;
import com.dorbetro.thirdsdk.model.PayInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PayTypeListOnClickUtil implements AdapterView.OnItemClickListener {
	private final Context context;
	private final Activity activity;
	private final String[] payTypeNames;
	private final Map iconMap;
	private final Map nameMap;
	private final Map paramMap;
	private final Map urlMap;
	private final PayInfo payInfo;

	public PayTypeListOnClickUtil(Context context, Activity activity, String[] payTypeNames, Map iconMap,
			Map nameMap, Map paramMap, Map urlMap, PayInfo payInfo) {
		this.context = context;
		this.activity = activity;
		this.payTypeNames = payTypeNames;
		this.iconMap = iconMap;
		this.nameMap = nameMap;
		this.paramMap = paramMap;
		this.urlMap = urlMap;
		this.payInfo = payInfo;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Matching is by exact display name, so renaming that entry stops it from proceeding.
		if (!"支付宝".equals(payTypeNames[position])) {
			Toast.makeText(context, "暂不支持" + payTypeNames[position] + "支付", Toast.LENGTH_SHORT).show();
			return;
		}
		// These statics carry the data to the next web activity and are overwritten on every
		// accepted tap.
		LoftAlipayWebViewActivity.payInfo = payInfo;
		LoftAlipayWebViewActivity.customPayTypes = payTypeNames;
		LoftAlipayWebViewActivity.iconMap = iconMap;
		LoftAlipayWebViewActivity.nameMap = nameMap;
		LoftAlipayWebViewActivity.paramMap = paramMap;
		LoftAlipayWebViewActivity.urlMap = urlMap;
		// Locale.US keeps the digits ASCII on any device locale; the result is 17 digits for
		// yyyyMMddHHmmssSSS plus six lowercase letters such as abcdef, 23 characters in all.
		StringBuilder tradeNo = new StringBuilder(
				new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()));
		Random random = new Random();
		for (int i = 0; i < 6; i++) {
			tradeNo.append((char) ('a' + random.nextInt(26)));
		}
		LoftAlipayWebViewActivity.tradeNo = tradeNo.toString();
		// Only a LoftAlipayActivity host receives orderNo, which PayStatusThread later polls;
		// other hosts only set the web activity's tradeNo.
		if (activity instanceof LoftAlipayActivity) {
			((LoftAlipayActivity) activity).orderNo = tradeNo.toString();
		}
		activity.startActivity(new Intent(activity, LoftAlipayWebViewActivity.class));
	}
}
