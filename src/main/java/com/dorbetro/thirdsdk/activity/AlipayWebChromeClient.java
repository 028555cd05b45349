/*
 * Keeps the default WebChromeClient behaviour; the activity argument is not stored.
 */
package com.dorbetro.thirdsdk.activity;

import android.webkit.WebChromeClient;

public class AlipayWebChromeClient extends WebChromeClient {
	public AlipayWebChromeClient(LoftAlipayWebViewActivity activity) {
	}
}
