/*
 * Posts a tracking number to a second tracking service and passes the results to a Handler as
 * message codes, reusing KuaidiApi.messages to parse the events. The request blocks the calling
 * thread, while the handler delivers the messages on its own thread.
 */
package com.ralrotor.minierp.kuaidi;

import android.os.Handler;

import com.ralrotor.minierp.model.ShipMessage;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Looks up a domestic tracking number at the tracking service whose base URL is the system
 * property minierp.kuaidiniao.url (default http://kuaidiniao.example): POST {base}/traces with
 * {"number": ...}, answered like KuaidiApi's /track. Reports through the handler: 1 first (the
 * domestic number is known), then 0 with a ShipMessage per event, and 2 when done, also on failure.
 */
public class KuaidiNiaoApi {

	private Handler handler;
	private OkHttpClient client = new OkHttpClient();

	public KuaidiNiaoApi(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Failures are not caught here: the finally sends 2 and the exception then reaches the caller,
	 * which must handle it even though the handler has already seen the end.
	 */
	public void getOrderTracesByJson(String expNo) throws Exception {
		// Sent before the request, so code 1 arrives even when the lookup then fails.
		handler.sendEmptyMessage(1);
		try {
			JSONObject requestData = new JSONObject();
			requestData.put("number", expNo);
			Request request = new Request.Builder()
					.url(System.getProperty("minierp.kuaidiniao.url", "http://kuaidiniao.example") + "/traces")
					.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"),
							requestData.toString()))
					.build();
			try (Response response = client.newCall(request).execute()) {
				String body = response.body().string();
				if (!response.isSuccessful()) {
					// The body goes into the message so the caller sees the server's reply text.
					throw new IOException("HTTP " + response.code() + " " + body);
				}
				for (ShipMessage m : KuaidiApi.messages(new JSONObject(body))) {
					handler.obtainMessage(0, m).sendToTarget();
				}
			}
		} finally {
			handler.sendEmptyMessage(2);
		}
	}
}
