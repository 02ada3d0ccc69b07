// Stand-in for the licence-like redeem server behind config/Redeem (http://redeem.example/redeem).
// It always refuses: every request gets {"r":false}. It listens on 127.0.0.1 only, at the port
// given as the first argument (0 or none = a free port, printed on start). It also serves as a
// plain HTTP proxy target, so Redeem's fixed name reaches it when the JVM runs with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> (the request line then holds the whole URL,
// whose path the server matches like any other).
package com.ralrotor.minierp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class RedeemServer {

	private RedeemServer() {
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port); getAddress().getPort() tells which. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				HttpAnswers.send(exchange, 200, "{\"r\":false}");
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		HttpServer server = start(port);
		System.out.println("RedeemServer listening on 127.0.0.1:" + server.getAddress().getPort());
	}
}
