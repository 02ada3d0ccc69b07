/*
 * Stand-in for the parcel-tracking services behind kuaidi.KuaidiApi (GET /track?number=...) and
 * kuaidi.KuaidiNiaoApi (POST /traces with {"number": ...}), which can't be had. It listens on
 * loopback only and answers from a JSON data file the caller gives, read again on every request:
 *
 *   { "<number>": { "company": "...", "events": [ {"time": "...", "desc": "..."}, ... ],
 *                   "chinaCompany": "...", "chinaNumber": "..." }, ... }
 *
 * chinaCompany/chinaNumber are optional; a domestic number is looked up in the same file. The
 * answer is the number's entry plus "number"; an unknown number gets 404 {"error": ...}.
 * Start: java -cp <classes + android-all (org.json)> com.ralrotor.minierp.stub.TrackingServer <port, 0 = any free> <data file>
 * then point -Dminierp.kuaidi.url and -Dminierp.kuaidiniao.url at http://127.0.0.1:<port>.
 */
package com.ralrotor.minierp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TrackingServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("TrackingServer listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the server on loopback at port (0 = a free one), answering from dataFile. */
	public static HttpServer start(int port, final File dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/track", exchange -> answer(exchange, dataFile, HttpAnswers.query(exchange).get("number")));
		server.createContext("/traces", exchange -> {
			String number = null;
			try {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				number = new JSONObject(body).optString("number", null);
			} catch (Exception e) {
				// answered below as an unknown number
			}
			answer(exchange, dataFile, number);
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File dataFile, String number) throws IOException {
		int status;
		JSONObject result;
		try {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
			JSONObject entry = number == null ? null : data.optJSONObject(number);
			if (entry != null) {
				status = 200;
				result = new JSONObject(entry.toString());
				result.put("number", number);
			} else {
				status = 404;
				result = new JSONObject().put("error", "未找到运单 " + number);
			}
		} catch (Exception e) {
			status = 500;
			result = new JSONObject();
			try {
				result.put("error", String.valueOf(e.getMessage()));
			} catch (Exception ignored) {
			}
		}
		HttpAnswers.send(exchange, status, result.toString());
	}
}
