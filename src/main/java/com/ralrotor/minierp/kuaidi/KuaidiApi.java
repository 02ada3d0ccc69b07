/*
 * Queries a parcel-tracking service synchronously and replays the answer to a QueryListener in a
 * fixed order: regCompany once, getMsg per event, then either getChinaExpNo or queryFinished. On
 * any failure only queryError is called and the method returns. The static messages parser is
 * shared with KuaidiNiaoApi, which reads answers of the same shape.
 */
package com.ralrotor.minierp.kuaidi;

import com.ralrotor.minierp.model.ShipMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks up a tracking number at the parcel-tracking service whose base URL is the system property
 * minierp.kuaidi.url (default http://kuaidi.example): GET {base}/track?number=...
 * The answer is {"company", "number", "events":[{"time","desc"}], "chinaCompany", "chinaNumber"};
 * the last two only when a domestic carrier took the parcel over. Any other status is an error,
 * its text in "error". Runs on the caller's thread and reports to the listener.
 */
public class KuaidiApi {

	private QueryListener listener;
	private OkHttpClient client = new OkHttpClient();

	public KuaidiApi(QueryListener listener) {
		this.listener = listener;
	}

	public void getOrderTraces(String expNo) {
		String company;
		String number;
		String chinaCompany;
		String chinaNumber;
		ArrayList<ShipMessage> msgs = new ArrayList<ShipMessage>();
		try {
			// A malformed base URL makes HttpUrl.get throw, which the outer catch reports through
			// queryError like a network error; addQueryParameter percent-encodes the number.
			HttpUrl url = HttpUrl.get(System.getProperty("minierp.kuaidi.url", "http://kuaidi.example") + "/track")
					.newBuilder().addQueryParameter("number", expNo).build();
			Request request = new Request.Builder().url(url).build();
			try (Response response = client.newCall(request).execute()) {
				// The body is parsed before the status is checked, so an error reply that is not
				// JSON fails here and reaches queryError through the catch with the parser's
				// message, not the HTTP code.
				JSONObject json = new JSONObject(response.body().string());
				if (!response.isSuccessful()) {
					listener.queryError(json.optString("error", "HTTP " + response.code()));
					return;
				}
				company = json.optString("company");
				// A missing number falls back to the one asked for; other missing keys become
				// empty strings.
				number = json.optString("number", expNo);
				chinaCompany = json.optString("chinaCompany");
				chinaNumber = json.optString("chinaNumber");
				msgs = messages(json);
			}
		} catch (Exception e) {
			listener.queryError("查询时出错:" + e.getMessage());
			return;
		}

		// Reached only after a full parse, so the listener never gets regCompany after queryError.
		listener.regCompany(company, number);
		for (ShipMessage m : msgs) {
			listener.getMsg(m);
		}
		// With a domestic number the domestic lookup follows and ends the query itself.
		if (chinaNumber.length() > 0) {
			listener.getChinaExpNo(chinaCompany, chinaNumber);
		} else {
			listener.queryFinished();
		}
	}

	/** The "events" of a tracking answer, oldest first, as ShipMessages. */
	static ArrayList<ShipMessage> messages(JSONObject json) throws JSONException {
		// A missing "events" gives an empty list; an element that is not an object throws
		// JSONException, which getOrderTraces turns into queryError.
		ArrayList<ShipMessage> msgs = new ArrayList<ShipMessage>();
		JSONArray events = json.optJSONArray("events");
		for (int i = 0; events != null && i < events.length(); i++) {
			JSONObject event = events.getJSONObject(i);
			ShipMessage m = new ShipMessage();
			m.time = event.optString("time");
			m.desc = event.optString("desc");
			msgs.add(m);
		}
		return msgs;
	}

	/**
	 * Callbacks run on the thread that called getOrderTraces.
	 */
	public interface QueryListener {
		void queryError(String errorMessage);

		void regCompany(String company, String expno);

		void getMsg(ShipMessage msg);

		void getChinaExpNo(String company, String expno);

		void queryFinished();
	}
}
