/*
 * Handles a tapped JPush notification: it parses the JSON under cn.jpush.android.EXTRA into a
 * JpushBean and hands it to MainActivity with notifyClick set. It always finishes itself, and any
 * parsing failure is logged, in which case MainActivity is not started.
 */
package com.velnodex.worker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.bean.JpushBean;
import com.velnodex.worker.utils.LogUtils;

import org.json.JSONObject;

public class MyreceiveActivity extends BaseActivity{
    private JpushBean jpushBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_fragment);
        if(getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                try{
                    // getString returns null when the key is absent; the JSONObject constructor
                    // then throws, and control reaches the catch.
                    String paramData = bundle.getString("cn.jpush.android.EXTRA");
                    JSONObject jp = new JSONObject(paramData);
                    jpushBean = new JpushBean();
                    jpushBean.setIsjump(true);
                    jpushBean.setType(jp.optString("type"));
                    // optJSONObject returns null when parameters is missing, so the chained
                    // optString throws and this also ends in the catch.
                    jpushBean.setId(jp.optJSONObject("parameters").optString("id"));
                    jpushBean.setMsg(jp.optJSONObject("parameters").optString("msg"));
                    jpushBean.setStatus(jp.optJSONObject("parameters").optString("status"));
                    jpushBean.setOrderid(jp.optJSONObject("parameters").optString("orderid"));
                    // frontDesk is read from the intent extras, not from the JSON, and defaults to
                    // false.
                    jpushBean.setFrontDesk(bundle.getBoolean("frontDesk", false));
                    jpushBean.setUrl(jp.optJSONObject("parameters").optString("url"));
                    jpushBean.setPic(jp.optJSONObject("parameters").optString("pic"));
                    jpushBean.setTitle(jp.optJSONObject("parameters").optString("title"));
                    // The whole parameters object is also kept as raw JSON text.
                    jpushBean.setJson(jp.optJSONObject("parameters").toString());
                    LogUtils.i("zml","--- "+jpushBean.getType());
                    skipMain(jpushBean);
                }catch (Exception e){
                    Log.e("zml", "Failed to parse notification extra", e);
                }
            }
        }
        // Runs whether or not parsing succeeded, so this activity never stays on screen.
        finish();
    }

    private void skipMain(JpushBean jp) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notifyClick", true);
        // putExtra accepts the bean only because JpushBean is Serializable or Parcelable.
        intent.putExtra("jpushBean", jp);
        startActivity(intent);
    }
}
