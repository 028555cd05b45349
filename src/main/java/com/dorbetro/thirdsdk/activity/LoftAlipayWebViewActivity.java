/*
 * Payment screen that lists pay types like the picker activity and loads a WAP Alipay page for the
 * current order in a WebView. Callers set payInfo, tradeNo and the maps as static fields before
 * launch, and initWebView builds the page URL from them with AlipayUrlBuilder. The page reports
 * its result through a JavaScript object registered as "alipay". Its callBack method notifies the
 * IPayCallBack from PayService of success or failure and then shows a dialog that cannot be
 * cancelled. A loading dialog is shown at creation, and onDestroy dismisses it if one exists.
 */
package com.dorbetro.thirdsdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.blocks.thirdsdk.aidl.IPayCallBack;
import com.blocks.thirdsdk.aidl.PayService;
import com.dorbetro.thirdsdk.custom_views.PayTypeAdapter;
import com.dorbetro.thirdsdk.model.PayInfo;
import com.dorbetro.thirdsdk.res.IdResource;
import com.dorbetro.thirdsdk.res.LayoutResource;
import com.dorbetro.thirdsdk.res.ResourceUtil;
import com.dorbetro.thirdsdk.server.AlipayUrlBuilder;
import com.dorbetro.thirdsdk.utils.PayTypeListOnClickUtil;

import java.util.Map;

public class LoftAlipayWebViewActivity extends Activity {

	/**
	 * 上一级界面参数
	 */
	public static PayInfo payInfo;
	public static String tradeNo;
	public static String[] customPayTypes;
	public static Map paramMap;

	public static Map urlMap;
	public static Map nameMap;
	public static Map iconMap;
	WebView webView;

	public Activity activity;
	public String[] payTypeNames;
	public Context appContext;
	public IPayCallBack payCallBack;
	public BaseAdapter adapter;

	ProgressDialog progressDialog;
	private ImageButton backButton;

	/**
	 * Each call creates a new dialog and overwrites the field, so onDestroy dismisses only the
	 * latest one.
	 */
	private void showLoading() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		progressDialog.show();

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getApplicationContext();
		ResourceUtil.init(appContext);
		setContentView(LayoutResource.getLayout("loft_thirdsdk_alipay_webview"));
		showLoading();
		payTypeNames = new String[] { "一键付", "支付宝", "银行卡", "充值卡", "骏网卡",
				"征途卡", "完美卡", "盛大卡" };
		if (customPayTypes != null) {
			payTypeNames = customPayTypes;
		}
		
		appContext = this.getApplicationContext();
		activity = this;

		ListView lv = (ListView) findViewById(IdResource
				.getId("loft_thirdSDK_listView"));
		adapter = new PayTypeAdapter(appContext,
				payTypeNames, iconMap, "20131014185804062dq0yBl");
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new PayTypeListOnClickUtil(appContext,
				activity, payTypeNames, iconMap, nameMap, paramMap, urlMap,
				payInfo));

		backButton = (ImageButton) findViewById(IdResource
				.getId("loft_thirdSDK_back"));
		backButton.setOnClickListener(new WebViewBackClickListener(this));

		// Runs last, after the list and the back button are wired up; it needs payInfo and tradeNo
		// to be set already.
		initWebView();

	}

	private void initWebView() {
		webView = (WebView) this.findViewById(IdResource
				.getId("loft_thirdSDK_aplipay_webView"));
		WebSettings webSetting = webView.getSettings();
		// JavaScript must be enabled for page scripts to reach the "alipay" object added on the
		// next line.
		webSetting.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Alipay(this), "alipay");
		webView.setWebViewClient(new AlipayWebViewClient(this));
		webView.setWebChromeClient(new AlipayWebChromeClient(this));

		// payInfo's price string is passed unchanged as the amount, and tradeNo is read from the
		// static field.
		String wapAlipayUrl = AlipayUrlBuilder.buildUrl(
				getApplicationContext(), payInfo, payInfo.getPrice(),
				tradeNo);
		Log.d("LoftAlipayWebViewActivity", "wapAlipayUrl:"+wapAlipayUrl);
		webView.loadUrl(wapAlipayUrl);
		webView.requestFocus();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	//获取网站回调
	public static class Alipay {

		/**
		 * Gives access to the activity's payCallBack field and to its activity reference, which
		 * the dialogs use as their context.
		 */
		final LoftAlipayWebViewActivity activity;

		public Alipay(LoftAlipayWebViewActivity activity) {
			this.activity = activity;
		}

		/**
		 * Called by page script with a result code string. Only an exact "1" counts as success;
		 * null or any other value, such as "0", takes the failure path and reports error code
		 * 777777.
		 */
		public void callBack(String url) {
			if (url != null) {
				Log.d("Alipay callBack code:", url);
			}else{
				Log.d("Alipay callBack code:", "is null");
			}

			// Fetched again from PayService on every call, so a callback registered after onCreate
			// is still used.
			activity.payCallBack = PayService.getPayCallBack();
			if ("1".equals(url)) {
				if (activity.payCallBack != null) {
					try {
						activity.payCallBack.onOrderSuccess();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				AlertDialog.Builder build = new AlertDialog.Builder(activity.activity).setTitle("成功");

				build.setMessage("支付宝订单已经提交，支付到账需要1-3分钟。").setPositiveButton("确认",
						new OrderSuccessClickListener(this));

				// The dialog cannot be cancelled, so the user has to press the confirm button;
				// OrderSuccessClickListener receives this Alipay object.
				build.setCancelable(false);
				build.show();
			} else {

				if (activity.payCallBack != null) {
					try {
						activity.payCallBack.onOrderError(777777, "支付宝后台交易失败");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				AlertDialog.Builder build = new AlertDialog.Builder(activity.activity).setTitle("失败");

				build.setMessage("支付宝订单提交失败，请返回商户重新支付。").setPositiveButton("确认",
						new OrderFailClickListener(this));
				// The failure dialog also cannot be cancelled, and its button is handled by
				// OrderFailClickListener, which receives this Alipay object.
				build.setCancelable(false);
				build.show();
			}

		}

	}
}
