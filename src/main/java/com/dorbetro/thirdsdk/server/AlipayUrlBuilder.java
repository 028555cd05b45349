/*
 * Builds the payment page URL from the server URL plus "alipay", with tradeNo, price, product and
 * appKey appended as encoded query parameters.
 */
package com.dorbetro.thirdsdk.server;

import android.content.Context;
import android.net.Uri;

import com.dorbetro.thirdsdk.model.PayInfo;

public class AlipayUrlBuilder {
	public static String buildUrl(Context context, PayInfo payInfo, String price, String tradeNo) {
		// Plain concatenation means server_url must end with a slash; the price argument is used,
		// not payInfo's own price.
		return Uri.parse(ServerRequest.serverUrl(context) + "alipay").buildUpon()
				.appendQueryParameter("tradeNo", tradeNo)
				.appendQueryParameter("price", price)
				.appendQueryParameter("product", payInfo.getProductInfo())
				.appendQueryParameter("appKey", payInfo.getAppKey())
				.build().toString();
	}
}
