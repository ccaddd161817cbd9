/*
 * Times page visits. getMsgId stores the entry time in seconds under a new random id. addLog
 * removes that entry and posts the start time, end time and page fields as a signed request. Each
 * getMsgId call should be paired with one addLog call, because entries stay in the static map
 * until removed.
 */
package com.velnodex.worker.utils;

import android.content.Context;

import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 页面埋点：进入页面时 getMsgId 记下进入时间并给出本次访问的 msgid，离开时 addLog 把停留时段报给后台
 */
public class StatisticalUtils {
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static String getMsgId(Context context, String id, String uuid, String pageId) {
        // A UUID with its hyphens removed: 32 hex characters.
        String msgId = UUID.randomUUID().toString().replace("-", "");
        startTimes.put(msgId, System.currentTimeMillis() / 1000);
        return msgId;
    }

    public static void addLog(Context context, String id, String uuid, String pageId, String msgId) {
        // The entry is removed, so a second addLog with the same id, or an unknown id, reports a
        // starttime of 0.
        Long start = startTimes.remove(msgId);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("uuid", uuid);
        map.put("pageid", pageId);
        map.put("msgid", msgId);
        map.put("platform", "2");
        map.put("starttime", String.valueOf(start == null ? 0 : start));
        map.put("endtime", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is added last so it covers every other field; SignUtil skips the sign key
        // itself.
        map.put("sign", SignUtil.getInstance().getSign(map));
        MyOKHttpclient.post(context, HttpUtils.ADD_LOG, map, new JsonResponseHandler());
    }
}
