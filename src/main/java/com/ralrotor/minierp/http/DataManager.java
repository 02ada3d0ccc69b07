/*
 * Finds and fetches a user's moved data: check asks the server what it holds for a token, and move
 * then downloads the database file and, if there is one, the picture archive, one after the other
 * on a new thread through DownloadUtil. Every outcome reaches the caller only through ApiListener,
 * with download progress mapped to one scale of 0 to 100.
 */
package com.ralrotor.minierp.http;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Talks to the data-move server, whose address is the system property minierp.move.url (a URL
 * ending in "/"). GET check?token=T answers {"time","datafile","imgfile"} (imgfile "" when there
 * are no pictures) or {"error"}; datafile and imgfile are addresses relative to the server's URL.
 * Listener methods are called on background threads.
 */
public class DataManager {
    private static DataManager instance;
    /**
     * One client is shared by every call made through the single instance.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private static HttpUrl baseUrl() {
        // Read on every call, so a changed property applies to the next request.
        return HttpUrl.get(System.getProperty("minierp.move.url", "http://move.minierp.example/"));
    }

    // 查询这个用户在服务器上的备份
    public void check(String token, final ApiListener listener) {
        // Resolved against the base path, so a base ending in /api/ gives /api/check with the
        // token as a query parameter.
        HttpUrl url = baseUrl().newBuilder("check").addQueryParameter("token", token).build();
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.queryError("连接服务器失败:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any failure here, including a reply missing one of the three fields, reaches
                    // queryError in the catch below.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.has("error")) {
                        listener.queryError(json.getString("error"));
                    } else {
                        listener.checkresult(json.getString("time"), json.getString("datafile"),
                                json.getString("imgfile"));
                    }
                } catch (Exception e) {
                    listener.queryError("服务器返回错误:" + e.getMessage());
                } finally {
                    // Closed on every path, success or failure.
                    response.close();
                }
            }
        });
    }

    // 先下载数据库，再下载图片包；有图片包时数据库占进度的前一半
    public void move(String datafile, String imgfile, final String dataPath, final String imgPath,
                     final ApiListener listener) {
        // Relative names resolve against the server's base address.
        final String dataUrl = baseUrl().resolve(datafile).toString();
        // An empty imgfile means there is no archive, marked as null for the steps below.
        final String imgUrl = imgfile.equals("") ? null : baseUrl().resolve(imgfile).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadUtil.get().download(dataUrl, dataPath, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        if (imgUrl == null) {
                            // 没有图片包：删掉上次留下的，免得被解压
                            new File(imgPath).delete();
                            listener.downloadsuccess();
                            return;
                        }
                        // Started only after the database has arrived, so a database failure never
                        // starts the archive download.
                        DownloadUtil.get().download(imgUrl, imgPath, new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                listener.downloadsuccess();
                            }

                            @Override
                            public void onDownloading(int progress) {
                                // The archive fills the second half: its 40% reports as 70.
                                listener.downloadProgress(50 + progress / 2);
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                listener.queryError("下载图片失败:" + e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // With an archive the database fills the first half (its 60% reports as
                        // 30); without one it reports straight through.
                        listener.downloadProgress(imgUrl == null ? progress : progress / 2);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        listener.queryError("下载数据失败:" + e.getMessage());
                    }
                });
            }
        }).start();
    }

    /**
     * Every method has an empty default, so a caller overrides only the events it needs.
     */
    public static abstract class ApiListener {
        public void checkresult(String time, String datafile, String imgfile) {
        }

        public void queryError(String reason) {
        }

        public void downloadsuccess() {
        }

        public void downloadProgress(int progress) {
        }
    }
}
