/*
 * Payment method picker that shows the price, product info and a currency exchange note for a
 * pending order, and lists the available pay types. Callers set the public static fields (payInfo,
 * customPayTypes and the param, url, name and icon maps) before launch, because onCreate reads
 * them directly and needs payInfo to be non-null. Taps on list items go to PayTypeListOnClickUtil,
 * which gets those same maps and payInfo. The shrink, back, ok and progress-cancel listeners each
 * receive this activity. notifyPayEnd reports the end of the flow to the IPayCallBack held by
 * PayService.
 */
package com.dorbetro.thirdsdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blocks.thirdsdk.aidl.IPayCallBack;
import com.blocks.thirdsdk.aidl.PayService;
import com.dorbetro.thirdsdk.custom_views.PayTypeAdapter;
import com.dorbetro.thirdsdk.model.PayInfo;
import com.dorbetro.thirdsdk.pay.PayHelper;
import com.dorbetro.thirdsdk.res.IdResource;
import com.dorbetro.thirdsdk.res.LayoutResource;
import com.dorbetro.thirdsdk.res.ResourceUtil;
import com.dorbetro.thirdsdk.res.StringResource;
import com.dorbetro.thirdsdk.utils.PayTypeListOnClickUtil;

import java.util.Map;

public class LoftAlipayActivity extends Activity {
	/**
	 * 上一级界面参数
	 */
	public static PayInfo payInfo;
	public static String[] customPayTypes;
	public static Map paramMap;

	public static Map urlMap;
	public static Map nameMap;
	public static Map iconMap;

	public Context appContext;
	public BaseAdapter adapter;
	private TextView moneyText;
	TextView productText;
	TextView productInfoText;

	private TextView promptText;
	private ImageButton okButton;

	public static String[] payTypeNames;
	String moneyAmount;

	public String orderNo;

	private ImageButton backButton;
	ImageButton shrinkButton;

	ProgressDialog progressDialog;

	static boolean paying = false;
	Toast toast;

	public Activity activity;

	/**
	 * Replaced on each onCreate, so it always holds the handler of the most recently created
	 * instance.
	 */
	static Handler handler;
	PayHelper payHelper;

	private void initHandler() {
		handler = new AlipayPayHandler(this);
	}

	/**
	 * Must run after setContentView and after moneyAmount is computed, because it looks up views
	 * by resource id and shows moneyAmount followed by the yuan suffix.
	 */
	private void initViews() {
		moneyText = (TextView) this
				.findViewById(IdResource.getId("loft_thirdSDK_money"));
		moneyText.setText(moneyAmount + "元");

		productText = (TextView) this
				.findViewById(IdResource.getId("loft_thirSDK_productText"));

		productInfoText = (TextView) this
				.findViewById(IdResource.getId("loft_thirSDK_productInfoText"));
		productInfoText.setText(payInfo.getProductInfo());

		if (payInfo != null) {
			// With an exchange amount of 10, the note reads "充1元得10" followed by the currency
			// name.
			String c = "●面额单位为元，充1元得" 
					+ payInfo.getExchangeAmount() + payInfo.getCurrencyName() + "。";
			promptText = (TextView) this
					.findViewById(IdResource.getId("loft_thirdSDK_prompt"));
			promptText.setText(c);
		}

		shrinkButton = (ImageButton) this
				.findViewById(IdResource.getId("loft_thirdSDK_shrink"));
		shrinkButton.setOnClickListener(new ShrinkClickListener(this));

		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				StringResource.getString("paying")));
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));

		backButton = (ImageButton) this
				.findViewById(IdResource.getId("loft_thirdSDK_back"));
		backButton.setOnClickListener(new BackClickListener(this));
		
		okButton = (ImageButton) this								//完成支付
		.findViewById(IdResource.getId("loft_thirdSDK_okButton"));
		okButton.setOnClickListener(new OkClickListener(this));
		
	}

	/**
	 * Each call starts a new PayStatusThread bound to this activity; nothing here stops one that
	 * is already running.
	 */
	public void startPolling() {
		new PayStatusThread(this).start();
	}


	/**
	 * Does nothing when PayService has no callback; a RemoteException from the remote side is
	 * printed and swallowed.
	 */
	public void notifyPayEnd() {
		IPayCallBack callBack = PayService.getPayCallBack();
		if (callBack!=null){
			try {
				callBack.onEnd();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}		
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Reports the end of the flow before the activity finishes.
		notifyPayEnd();
		super.onBackPressed();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this.getApplicationContext();
		ResourceUtil.init(appContext);
		int resId = LayoutResource.getLayout("loft_thirdsdk_alipay");
		setContentView(resId);

		// 面额单位为分
		moneyAmount = (Integer.parseInt(payInfo.getPrice()) / 100) + "";

		// A default list of eight labels, replaced as a whole by customPayTypes when that is set;
		// the field is static, so the choice stays until the next onCreate.
		payTypeNames = new String[] { "一键付", "支付宝", "银行卡", "充值卡", "骏网卡",
				"征途卡", "完美卡", "盛大卡" };
		if (customPayTypes != null) {
			payTypeNames = customPayTypes;
		}

		appContext = this.getApplicationContext();
		activity = this;

		// 初始化控件
		initHandler();
		// initViews reads moneyAmount, computed just above from the price in fen by integer
		// division: "250" becomes "2", so fractions of a yuan are dropped.
		initViews();

		// 初始化请求List数据
		ListView lv = (ListView) findViewById(IdResource
				.getId("loft_thirdSDK_listView"));
		adapter = new PayTypeAdapter(appContext,
				payTypeNames, iconMap, "20131014185804062dq0yBl");
		lv.setAdapter(adapter);
		// The click handler gets the same payTypeNames array the adapter displays, together with
		// the four static maps and payInfo.
		lv.setOnItemClickListener(new PayTypeListOnClickUtil(appContext,
				activity, payTypeNames, iconMap, nameMap, paramMap, urlMap,
				payInfo));
	}
}
