package com.velnodex.worker.http;

import com.velnodex.worker.utils.LogUtils;

/**
 * 请求回调：MyOKHttpclient 在主线程调用。调用方匿名继承并按需覆写
 */
public class JsonResponseHandler {

    public JsonResponseHandler() {
    }

    /** 请求成功：statusCode 为 HTTP 状态码，content 为返回的 JSON 文本 */
    public void onSuccess(int statusCode, String content) {
    }

    /** 网络失败或 HTTP 状态码非 2xx */
    public void onFailure(Throwable error) {
        LogUtils.e("JsonResponseHandler", String.valueOf(error));
    }
}
