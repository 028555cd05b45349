/*
 * Immutable order details for the cashier. The price is the decimal string of the int amount, and
 * exchangeAmount and currencyName come from an optional params map, with defaults.
 */
package com.dorbetro.thirdsdk.model;

import java.util.Map;

public class PayInfo {
	private final String appKey;
	private final String productInfo;
	private final String price;
	private final String exchangeAmount;
	private final String currencyName;

	public PayInfo(String appKey, String productInfo, int price, Map params) {
		this.appKey = appKey;
		this.productInfo = productInfo;
		// For example, 200 becomes "200"; no unit conversion happens here.
		this.price = String.valueOf(price);
		this.exchangeAmount = param(params, "exchangeAmount", "1");
		this.currencyName = param(params, "currencyName", "元");
	}

	/**
	 * A null map, a missing key or a null value gives the default; any other value uses toString,
	 * so Integer 10 becomes "10".
	 */
	private static String param(Map params, String key, String defaultValue) {
		Object value = params == null ? null : params.get(key);
		return value == null ? defaultValue : value.toString();
	}

	public String getAppKey() {
		return appKey;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public String getPrice() {
		return price;
	}

	public String getExchangeAmount() {
		return exchangeAmount;
	}

	public String getCurrencyName() {
		return currencyName;
	}
}
