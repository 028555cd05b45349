/*
 * Dismisses the web activity's progress dialog on each finished page load, so the dialog must
 * exist before the first load ends.
 */
package com.dorbetro.thirdsdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AlipayWebViewClient extends WebViewClient {
	private final LoftAlipayWebViewActivity activity;

	public AlipayWebViewClient(LoftAlipayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressDialog.dismiss();
	}
}
