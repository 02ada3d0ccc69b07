/*
 * Downloads a URL to a local file with OkHttp and reports progress, success or failure to an
 * OnDownloadListener. download enqueues the request on the shared client, and the asynchronous
 * callback streams the body to disk in 2048-byte chunks. Listener methods therefore run on
 * OkHttp's callback thread, not on the caller's thread.
 */
package com.ralrotor.minierp.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description:下载更新
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates one shared instance lazily on the first call. The constructor stays public, so other
     * instances can still be made.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url 下载连接
     * @param destFileName 下载的文件储存
     * @param listener 下载监听
     */
    public void download(final String url, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();

        // A separate client with its own timeouts runs a blocking request to the same URL and
        // closes the response at once. An IOException here is only printed, so the download below
        // is enqueued either way.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(1200, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .build();
        try {
            client.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The actual download uses the shared client's default settings, not the timeouts
        // configured above.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures arrive here. HTTP error statuses go to onResponse
                // instead.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File file = new File(destFileName);
                try {
                    is = response.body().byteStream();
                    // An error status such as 404 answers with an error page, not the file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length; progress then stays 0.
                    final long total = response.body().contentLength();
                    // The destination is opened only after the status check, so a failed status
                    // leaves an existing file untouched.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // This is the percentage of bytes received so far: 2048 of 8192 bytes
                        // gives 25. It is reported after every chunk, so the same value can
                        // repeat.
                        final int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception, including the status and write errors above, is passed to the
                    // listener here instead of propagating to OkHttp.
                    listener.onDownloadFailed(e);
                } finally {
                    // Close failures are ignored so they cannot change the result already
                    // reported.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

}
