/*
 * Sends a redemption code to a fixed HTTP endpoint as a GET query, parses the JSON reply, and
 * reports the outcome only through RedeemListener callbacks. sendGet blocks until the response is
 * read or a timeout fires, so getRedeem blocks the calling thread for that long.
 */
package com.ralrotor.minierp.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Redeem {
    /**
     * Base endpoint, with the encoded code appended as a query string.
     */
    private String ReqURL = "http://redeem.example/redeem";
    private RedeemListener listener;

    public Redeem(RedeemListener listener){
        this.listener = listener;
    }

    public void getRedeem(String code) throws Exception {
        //send code to server to get credit
        try {
            // Encoding keeps characters such as '&', '=' or spaces in the code from breaking the
            // query.
            String params = "?code="+URLEncoder.encode(code, "UTF-8");
            // sendGet returns an empty string on any network failure. JSONObject then throws, so
            // the caller gets the catch-branch error.
            String result = sendGet(ReqURL+params);
            JSONObject json = new JSONObject(result);
            // A reply without "r" throws JSONException, which also ends in redeemError.
            if (!json.getBoolean("r")){
                listener.redeemError("无效的兑换码");
                return;
            }
            // A valid reply without "points" triggers no callback at all.
            if (json.has("points")) {
                int points = json.getInt("points");
                listener.rewardPoints(points);
            }
        } catch (Exception e) {
            listener.redeemError("查询时出错:"+e.getMessage());
        }
    }

    //get a url
    private String sendGet(String url) {
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            // Each phase, connecting and reading, may take up to 10 seconds before it throws and
            // an empty or partial body is returned.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);

            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // 建立实际的连接
            connection.connect();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));
            String line;
            // Lines are joined without separators, which does not matter for a JSON body.
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // If reading fails midway, the text read so far is returned.
        return sb.toString();
    }

    /**
     * The methods are no-ops by default, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class RedeemListener {
        public void redeemError(String errCode){}

        public void rewardPoints(int point){}
    }
}
