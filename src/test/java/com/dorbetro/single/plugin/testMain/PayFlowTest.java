/*
 * Robolectric tests that drive the payment flow against a local stub HTTP server, started before
 * and stopped after each test. They cover opening the cashier from the main screen, toggling
 * product info and going back, picking a pay type, loading the payment page in a WebView, the
 * JavaScript bridge callbacks, and polling the order status. Polling runs on a real background
 * thread whose result is posted to the main looper, so tests that wait for its toasts must sleep
 * and idle that looper.
 */
package com.dorbetro.single.plugin.testMain;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetro.thirdsdk.activity.LoftAlipayActivity;
import com.dorbetro.thirdsdk.activity.LoftAlipayWebViewActivity;
import com.manaforce.uucun.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = PayServer.start(PayServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Clicking the main screen's view records the cashier intent instead of launching it, so the
	 * cashier is built here from that intent.
	 */
	private static LoftAlipayActivity openCashier() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.loft_thirdSDK_listView).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(LoftAlipayActivity.class, intent).setup().get();
	}

	private static String text(LoftAlipayActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Tries up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so posted
	 * messages run; the final assert shows the last toast if the expected one never appears.
	 */
	private static void waitForToast(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payOpensCashierWithAmountProductAndPayTypes() {
		LoftAlipayActivity cashier = openCashier();
		// The amount is shown with currency 元, and the prompt reflects an exchange amount of 1,
		// matching PayInfo's defaults when params omit them.
		assertEquals("2元", text(cashier, R.id.loft_thirdSDK_money));
		assertEquals("屠龙刀", text(cashier, R.id.loft_thirSDK_productInfoText));
		assertEquals("●面额单位为元，充1元得1元。", text(cashier, R.id.loft_thirdSDK_prompt));
		assertEquals(8, ((ListView) cashier.findViewById(R.id.loft_thirdSDK_listView)).getAdapter().getCount());
	}

	@Test
	public void emptyAmountOpensNothing() {
		// With the EditText emptied, clicking must start no activity at all.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.loft_thirdSDK_title)).setText("");
		main.findViewById(R.id.loft_thirdSDK_listView).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shrinkTogglesProductInfoAndBackEndsPaying() {
		LoftAlipayActivity cashier = openCashier();
		View info = cashier.findViewById(R.id.loft_thirSDK_productInfoText);
		// Two clicks restore the original state, so the toggle is symmetric.
		cashier.findViewById(R.id.loft_thirdSDK_shrink).performClick();
		assertEquals(View.GONE, info.getVisibility());
		cashier.findViewById(R.id.loft_thirdSDK_shrink).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		// Back finishes the cashier, and the end toast shows the end callback reached the caller's
		// PayFeeCallBack.
		cashier.findViewById(R.id.loft_thirdSDK_back).performClick();
		assertTrue(cashier.isFinishing());
		assertEquals("支付结束", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alipayLoadsWapPageAndReportsItsResult() {
		LoftAlipayActivity cashier = openCashier();
		ListView list = cashier.findViewById(R.id.loft_thirdSDK_listView);
		// Position 0 is not the 支付宝 entry, so it only toasts; position 1 is, and starts the web
		// activity with a fresh trade number.
		list.performItemClick(null, 0, 0);
		assertEquals("暂不支持一键付支付", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 1);
		// 17 timestamp digits plus six lowercase letters, as PayTypeListOnClickUtil builds them.
		assertTrue(cashier.orderNo.matches("\\d{17}[a-z]{6}"));
		Intent intent = shadowOf(cashier).getNextStartedActivity();
		LoftAlipayWebViewActivity web = Robolectric.buildActivity(LoftAlipayWebViewActivity.class, intent).setup().get();
		WebView webView = web.findViewById(R.id.loft_thirdSDK_aplipay_webView);
		String url = shadowOf(webView).getLastLoadedUrl();
		// The shown 2元 reaches the page URL as price=200, right after the tradeNo.
		assertTrue(url, url.startsWith("http://127.0.0.1:18080/alipay?tradeNo=" + cashier.orderNo + "&price=200&"));
		// The loading dialog is captured before the page-finished callback, which must dismiss it.
		Dialog loading = ShadowDialog.getLatestDialog();
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		assertFalse(loading.isShowing());

		// The bridge registered under the name alipay is called the way page script would call it:
		// "0" must report an order error with the stub's code and message and show a failure
		// dialog, and "1" must report success.
		LoftAlipayWebViewActivity.Alipay alipay =
				(LoftAlipayWebViewActivity.Alipay) shadowOf(webView).getJavascriptInterface("alipay");
		alipay.callBack("0");
		assertEquals("订单失败：777777 支付宝后台交易失败", ShadowToast.getTextOfLatestToast());
		assertEquals("失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		alipay.callBack("1");
		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("成功", shadowOf(dialog).getTitle());
		// The positive button runs the success click listener; the activity is finishing once the
		// looper has run.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(web.isFinishing());
	}

	@Test
	public void finishPayingPollsTheServerForTheOrder() throws Exception {
		LoftAlipayActivity cashier = openCashier();
		// A fixed order number lets the stub server mark that exact order paid later.
		cashier.orderNo = "20261216000000000abcdef";
		View ok = cashier.findViewById(R.id.loft_thirdSDK_okButton);
		// First poll: the stub reports unpaid on all three tries (about 2 s), so the not-found
		// toast appears and the cashier stays open.
		ok.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitForToast("暂未查到该订单的支付结果，请稍后再试");
		assertFalse(cashier.isFinishing());
		PayServer.markPaid(cashier.orderNo);
		// Second poll finds the order paid; the handler toasts success and then reports end, so
		// the end text is the latest toast and success must appear in the toast history.
		ok.performClick();
		waitForToast("支付结束");
		assertTrue(ShadowToast.showedToast("支付成功"));
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void cancellingTheProgressStopsPolling() throws Exception {
		LoftAlipayActivity cashier = openCashier();
		// Cancel clears paying at once, and 2.5 s is longer than the poll's two 1 s sleeps; a null
		// latest toast therefore shows that no result message was sent.
		cashier.findViewById(R.id.loft_thirdSDK_okButton).performClick();
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(getMainLooper()).idle();
		Thread.sleep(2500);
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
