// Stand-in for the pay SDK's backend, which can't be had: issues sessions, records device base info per
// session, serves a small wap pay page and answers an order's status. As a billing stand-in it keeps every
// order unpaid; only a test's own in-process call to markPaid marks one paid.
// Run: java stubs/PayServer.java [port]   (default 18080, the app's server_url setting)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps all state in static sets and maps, so every server that start opens in one JVM shares
 * sessions, stored base info and paid orders, and a test's markPaid call reaches them without
 * HTTP; /baseinfo answers 403 for any session that /session did not issue.
 */
public class PayServer {
	public static final int PORT = 18080;
	public static final Map<String, Map<String, String>> baseInfo = new ConcurrentHashMap<>();
	private static final Set<String> sessions = ConcurrentHashMap.newKeySet();
	private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/session", exchange -> {
			String session = UUID.randomUUID().toString();
			sessions.add(session);
			reply(exchange, 200, session);
		});
		server.createContext("/baseinfo", exchange -> {
			Map<String, String> query = query(exchange);
			boolean known = sessions.contains(query.get("session"));
			if (known) {
				baseInfo.put(query.get("session"), query);
			}
			reply(exchange, known ? 200 : 403, known ? "ok" : "unknown session");
		});
		server.createContext("/alipay", exchange -> {
			Map<String, String> query = query(exchange);
			reply(exchange, 200, "<html><body><p>订单 " + escape(query.get("tradeNo")) + "：" + escape(query.get("price"))
					+ " 分</p><button onclick=\"alipay.callBack('1')\">支付</button>"
					+ "<button onclick=\"alipay.callBack('0')\">取消</button></body></html>");
		});
		server.createContext("/status", exchange ->
				reply(exchange, 200, paidOrders.contains(query(exchange).get("orderNo")) ? "1" : "0"));
		server.start();
		return server;
	}

	public static void markPaid(String orderNo) {
		paidOrders.add(orderNo);
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;");
	}

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
