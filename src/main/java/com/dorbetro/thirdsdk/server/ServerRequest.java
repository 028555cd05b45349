/*
 * Process-wide HTTP client for the payment server. The base URL comes from the server_url string
 * resource. Each call builds a GET to base plus path with name/value query pairs, and returns the
 * first line of a 200 response, or null for any other status or an I/O error. Callers use it to
 * fetch a session, upload device info and check order status.
 */
package com.dorbetro.thirdsdk.server;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.dorbetro.thirdsdk.callback.RequestCallback;
import com.dorbetro.thirdsdk.res.ResourceUtil;
import com.dorbetro.thirdsdk.res.StringResource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServerRequest {
	private static ServerRequest instance;
	/**
	 * Fixed when the instance is built; contexts passed later never change it.
	 */
	private final String server;
	private String session;

	private ServerRequest(Context context) {
		server = serverUrl(context);
	}

	/**
	 * Also initializes ResourceUtil, so the string lookup below works even if nothing else called
	 * init.
	 */
	static String serverUrl(Context context) {
		ResourceUtil.init(context.getApplicationContext());
		return context.getString(StringResource.getString("server_url"));
	}

	public static ServerRequest getInstance(Context context) {
		return getInstance(context, null);
	}

	/**
	 * Synchronized, so concurrent first calls still build a single instance, and only the first
	 * context is ever used.
	 */
	public static synchronized ServerRequest getInstance(Context context, RequestCallback callback) {
		if (instance == null) {
			instance = new ServerRequest(context);
		}
		return instance;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String requestSession() {
		return get("session");
	}

	public boolean uploadBaseInfo(Context context, String type) {
		// Success means a 200 response with at least one line; an empty body reads as null and
		// returns false.
		return get("baseinfo", "session", session, "type", type, "model", Build.MODEL,
				"os", Build.VERSION.RELEASE, "package", context.getPackageName()) != null;
	}

	public boolean isOrderPaid(String orderNo) {
		// Paid only when the first line is exactly "1"; "0", null or a failed request all give
		// false.
		return "1".equals(get("status", "orderNo", orderNo));
	}

	private String get(String path, String... params) {
		Uri.Builder builder = Uri.parse(server + path).buildUpon();
		// params are consumed as name, value pairs; for example, ("orderNo", "x") appends
		// orderNo=x.
		for (int i = 0; i < params.length; i += 2) {
			builder.appendQueryParameter(params[i], params[i + 1]);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
			// Any status other than 200 yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// Only the first line is returned, decoded as UTF-8.
			return new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8")).readLine();
		} catch (IOException e) {
			return null;
		} finally {
			// conn stays null when the URL could not be built or opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
