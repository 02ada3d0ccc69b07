// Stands in for the data-move server that http.DataManager asks (the iOS edition's backups),
// which can't be had. It serves what a caller puts in its folder: <folder>/<token>/data.db (the
// database, required) and <folder>/<token>/img.zip (the pictures, optional).
//   GET /check?token=T          -> {"time":"yyyy-MM-dd HH:mm:ss","datafile":"file?...","imgfile":"file?..." or ""}
//                                  or 404 {"error":"..."} when T has no data.db
//   GET /file?token=T&name=N    -> the bytes of data.db or img.zip
// Listens on 127.0.0.1 only. Run: java ... com.ralrotor.minierp.stub.MoveServer <folder> <port>
// (port 0 = a free one); it prints the URL to give the app in -Dminierp.move.url.
package com.ralrotor.minierp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.Executors;

public class MoveServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/check", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> q = HttpAnswers.query(ex);
				File dir = tokenDir(folder, q.get("token"));
				File data = dir == null ? null : new File(dir, "data.db");
				if (data == null || !data.isFile()) {
					HttpAnswers.send(ex, 404, "{\"error\":\"没有找到您的备份数据\"}");
					return;
				}
				String token = URLEncoder.encode(q.get("token"), "UTF-8");
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(data.lastModified());
				String img = new File(dir, "img.zip").isFile() ? "file?token=" + token + "&name=img.zip" : "";
				HttpAnswers.send(ex, 200, "{\"time\":\"" + time + "\",\"datafile\":\"file?token=" + token
						+ "&name=data.db\",\"imgfile\":\"" + img + "\"}");
			}
		});
		server.createContext("/file", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> q = HttpAnswers.query(ex);
				File dir = tokenDir(folder, q.get("token"));
				String name = q.get("name");
				File f = dir == null ? null : new File(dir, name == null ? "" : name);
				if (f == null || !("data.db".equals(name) || "img.zip".equals(name)) || !f.isFile()) {
					HttpAnswers.send(ex, 404, "{\"error\":\"文件不存在\"}");
					return;
				}
				ex.sendResponseHeaders(200, f.length());
				try (InputStream in = new FileInputStream(f); OutputStream out = ex.getResponseBody()) {
					in.transferTo(out);
				}
			}
		});
		// DownloadUtil opens each file twice and never reads the first answer, so one handler
		// may block on it: a thread per request keeps the others going.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	// The token's folder, or null when the token is missing.
	private static File tokenDir(File folder, String token) {
		if (token == null || token.equals("")) return null;
		return new File(folder, token);
	}
}
