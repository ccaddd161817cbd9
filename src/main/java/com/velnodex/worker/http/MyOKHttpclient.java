/*
 * Sends form and multipart POST requests through one shared OkHttp client and hands each outcome
 * to a JsonResponseHandler on the main thread. The public post and upload methods only build a
 * request body, turning null parameter values into empty strings, and each passes that body to
 * send. send enqueues the call and reads the response on OkHttp's thread. It then posts a Runnable
 * to the main-looper Handler, so handler code may touch views. A 2xx status reaches onSuccess with
 * the body text, and anything else reaches onFailure.
 */
package com.velnodex.worker.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velnodex.worker.AppContext;
import com.velnodex.worker.bean.PhptoBean;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 封装：表单 POST 与 multipart 上传，结果在主线程交给 JsonResponseHandler
 */
public class MyOKHttpclient {
    /**
     * One client serves every request, so connections and threads are pooled; a slow upload may
     * wait up to a minute per read or write before it fails.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every handler callback runs on the UI thread, whichever thread
     * OkHttp used.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /** 是否有可用网络 */
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        // Returns false while no application context is available, without asking NetworkUtils.
        return context != null && NetworkUtils.isNetworkConnected(context);
    }

    /** 表单 POST */
    public static void post(Context context, String url, Map<String, String> params, JsonResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(url, body.build(), handler);
    }

    /** 表单 POST（与 post 相同） */
    public static void postReq(Context context, String url, Map<String, String> params, JsonResponseHandler handler) {
        post(context, url, params, handler);
    }

    /** 上传单个文件：文件放在 fileKey 字段，其余参数为普通字段 */
    public static void uploadFile(String url, String fileKey, File file, Map<String, String> params, JsonResponseHandler handler) {
        MultipartBody.Builder body = multipart(params);
        // The file is streamed as a generic binary part under its own file name, after the plain
        // fields taken from params.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(STREAM, file));
        send(url, body.build(), handler);
    }

    /** 上传多个文件：每个文件放在它的 key 字段 */
    public static void uploadFiles(String url, List<PhptoBean> photos, Map<String, String> params, JsonResponseHandler handler) {
        MultipartBody.Builder body = multipart(params);
        for (PhptoBean photo : photos) {
            File file = photo.getFile();
            // Each photo becomes its own part, so two photos with the same key produce two parts
            // of that name; an empty list sends only the plain fields.
            body.addFormDataPart(photo.getKey(), file.getName(), RequestBody.create(STREAM, file));
        }
        send(url, body.build(), handler);
    }

    private static MultipartBody.Builder multipart(Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return body;
    }

    private static void send(final String url, RequestBody body, final JsonResponseHandler handler) {
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtils.e("MyOKHttpclient", url + " " + e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String text;
                try {
                    // The body is read fully here, off the main thread; a missing body becomes an
                    // empty string.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // Reuses this callback's own failure path, so the read error is logged and
                    // delivered on the main thread; the finally block still closes the response
                    // first.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String content = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            handler.onSuccess(code, content);
                        } else {
                            // The body is dropped for non-2xx codes; for example a 404 arrives as
                            // an IOException whose message is HTTP 404 followed by the URL.
                            handler.onFailure(new IOException("HTTP " + code + " " + url));
                        }
                    }
                });
            }
        });
    }
}
