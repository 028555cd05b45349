/*
 * Demo screen that reads an amount, an app key and a channel id from three text fields and hands
 * the amount and key, with fixed app and product names, to AppConnect's pay call. The pay button
 * is wired to PayButtonListener, and each payment gets a new PayFeeCallBack; both are given this
 * activity. showToast lets those helpers post messages back onto the UI thread through
 * ToastRunnable. Back, Home and the one options menu item all finish the activity and end the
 * process, and onDestroy calls finalize on the same AppConnect instance used for payments.
 */
package com.dorbetro.single.plugin.testMain;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.dorbetro.single.sdk.pay.AppConnect;
import com.dorbetro.single.sdk.pay.FeeCallBack;
import com.dorbetro.single.sdk.pay.type.FeeType;
import com.manaforce.uucun.R;

public class MainActivity extends Activity {

	private EditText editText = null;
	private EditText appkeyEditText = null;
	private EditText channelIdEditText = null;

	private int feeType = FeeType.FEE_TYPE_REGEDIT;// 计费点类型
	private String secretKey = "YOUR_SECRET_KEY";
	private String appKey = "YOUR_APP_KEY";
	private String channelId = "YOUR_CHANNEL_ID";

	private String appName = "武林外史";// 应用名称
	private String productName = "屠龙刀"; // 商品名称
	private int amount = 0; // 支付金额，默认是0
	private String uupayPassId = null;

	private FeeCallBack getBack() {
		return new PayFeeCallBack(this);
	}

	/**
	 * Parses the amount field as an integer, so an empty or non-numeric field throws
	 * NumberFormatException; the catch only prints it, and no payment starts. The app key field
	 * replaces the placeholder default on every call.
	 */
	final void pay() {
		try {
			String text = editText.getEditableText().toString();
			amount = Integer.parseInt(text);
			
			appKey = appkeyEditText.getText().toString();
			channelId = channelIdEditText.getText().toString();
			// getBack builds a fresh callback for each payment; the null argument and uupayPassId,
			// which stays null here, are passed through as they are.
			AppConnect.getInstance(MainActivity.this).pay(appName, productName,
					amount, feeType, appKey, secretKey, null, getBack(),uupayPassId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		editText = (EditText) this.findViewById(R.id.loft_thirdSDK_title);
		// Prefilled with 200 so pay() has a parseable amount without any typing.
		editText.setText("200"); // 设置支付金额
		appkeyEditText = (EditText) this.findViewById(R.id.loft_thirdSDK_back);

		channelIdEditText = (EditText) this.findViewById(R.id.loft_thirdSDK_list);

		Button button = (Button) this.findViewById(R.id.loft_thirdSDK_listView);
		button.setOnClickListener(new PayButtonListener(this));
		button.setText("计费");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Menu.add with only a title gives the item the id Menu.NONE, which is the case
		// onOptionsItemSelected matches in order to exit.
		menu.add("退出应用程序");
		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
		AppConnect.getInstance(this).finalize();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both keys finish the activity and then kill the process, so the super call at the end is
		// reached only for other keys.
		if (keyCode == KeyEvent.KEYCODE_HOME) { // Home 键
			finish();
			Process.killProcess(Process.myPid());
			System.exit(0);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
			finish();
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The default branch is written first but is taken only for ids other than Menu.NONE; the
		// single added item has id Menu.NONE, so choosing it exits the app.
		switch (item.getItemId()) {
		default:
			break;
		case Menu.NONE:
			finish();
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
		return true;
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Can be called from any thread, because the toast work is posted to the UI thread.
	 */
	public void showToast(String string) {
		this.runOnUiThread(new ToastRunnable(this, string));
	}
}
