/*
 * Broadcast receiver for JPush intents. When a notification is tapped, it starts MyreceiveActivity
 * with the push extras and a frontDesk flag taken from AppContext.isFront. When a message or
 * notification arrives, it reads the EXTRA_EXTRA JSON: type comes from the top level and the other
 * fields from its parameters object. Those values are copied into a JpushBean and posted on the
 * default EventBus. Intents without extras, and any other action, are ignored.
 */
package com.velnodex.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velnodex.worker.bean.JpushBean;
import com.velnodex.worker.ui.activity.MyreceiveActivity;
import com.velnodex.worker.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的接收者：到达的消息和通知解析成 JpushBean 发到 EventBus（抢单、待确认列表和找工作、首页刷新），
 * 点开的通知交给 MyreceiveActivity，并告诉它应用是否在前台（frontDesk）
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents with no extras are dropped before the action is checked, so a tapped
        // notification without extras opens nothing.
        if (null == bundle) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, MyreceiveActivity.class);
            open.putExtras(bundle);
            // Assumes the application object is AppContext. The cast throws otherwise.
            open.putExtra("frontDesk", ((AppContext) context.getApplicationContext()).isFront());
            // A receiver's Context has no Activity task to start into, so NEW_TASK is required for
            // startActivity here.
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            try {
                // A missing or malformed extra throws here and is caught below, so nothing is
                // posted for that push.
                JSONObject jp = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                JSONObject parameters = jp.optJSONObject("parameters");
                // A missing parameters object is replaced by an empty one. Every optString below
                // then yields an empty string instead of failing.
                if (parameters == null) {
                    parameters = new JSONObject();
                }
                // 只刷新，不跳转（isjump 为 false）
                JpushBean jpushBean = new JpushBean();
                jpushBean.setType(jp.optString("type"));
                jpushBean.setId(parameters.optString("id"));
                jpushBean.setMsg(parameters.optString("msg"));
                jpushBean.setStatus(parameters.optString("status"));
                jpushBean.setOrderid(parameters.optString("orderid"));
                jpushBean.setUrl(parameters.optString("url"));
                jpushBean.setPic(parameters.optString("pic"));
                jpushBean.setTitle(parameters.optString("title"));
                // Keeps the whole parameters object as text, including any keys not copied into
                // the fields above.
                jpushBean.setJson(parameters.toString());
                LogUtils.i("zml", "--- " + jpushBean.getType());
                EventBus.getDefault().post(jpushBean);
            } catch (Exception e) {
                // Parse errors are logged and swallowed, so one bad push neither crashes the
                // receiver nor reaches EventBus.
                Log.e("zml", "Failed to parse push extra", e);
            }
        }
    }
}
