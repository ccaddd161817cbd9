/*
 * Screen where a user who signed in through WeChat attaches a phone number. One button requests an
 * SMS code for the typed number. Another button posts the number, the code and the WeChat id to
 * the login endpoint, saves the returned user and routes on whether service categories are already
 * set. Both requests build a parameter map, sign it with SignUtil, post it through MyOKHttpclient
 * and handle the reply in JsonResponseHandler.onSuccess. The VxBean from the Intent is read once
 * in onCreate and used only by bindLogin.
 */
package com.velnodex.worker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.bean.PhonecodeBean;
import com.velnodex.worker.bean.VxBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.ChooseServiceActivity;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.utils.BaseMethod;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.RSAUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录的新账号绑定手机号：取验证码后以手机号 + 验证码 + wxid 登录（extra "data" 为 VxBean）
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    @BindView(R.id.code_get_text)
    TextView codeGetText;
    @BindView(R.id.agreement_linear)
    LinearLayout agreementLinear;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.img_back)
    ImageView img_back;
    private VxBean mVxBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // May be null if the "data" extra is missing. bindLogin then sends an empty wxid instead
        // of failing.
        mVxBean = (VxBean) getIntent().getSerializableExtra("data");
    }

    @OnClick({R.id.code_get_text, R.id.agreement_linear, R.id.login_text, R.id.img_back})
    public void onViewClicked(View view) {
        // Read once for every button and trimmed, so surrounding spaces never reach the checks or
        // the requests.
        String phone = phoneEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.code_get_text:
                // The length test runs first, so a 10-digit entry is rejected without calling
                // StringUtils.isMobile.
                if (phone.length() != 11 || !StringUtils.isMobile(phone)) {
                    ToastUtils.show(mContext, "请输入正确手机号");
                    return;
                }
                HashMap<String, String> code = new HashMap<>();
                // Here the number is sent RSA-encrypted with the public key built from
                // BaseMethod.GY, while bindLogin sends it in plain text.
                code.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
                code.put("type", "2");
                code.put("mod", "1");
                code.put("platform", "2");
                // The sign is computed over the map as it stands and is added last, so a field put
                // into the map after this line would not be covered by it.
                code.put("sign", SignUtil.getInstance().getSign(code));
                MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, code, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        PhonecodeBean bean = new Gson().fromJson(content, PhonecodeBean.class);
                        // A result of 1 means the code was sent. Any other result shows the
                        // server's msg as it is.
                        ToastUtils.show(mContext, bean.getResult() == 1 ? "验证码发送成功，请注意查收" : bean.getMsg());
                    }
                });
                break;
            case R.id.agreement_linear:
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                intent.putExtra("comefrom", 1);
                intent.putExtra("loadurl", HttpUtils.AGREEMENT);
                startActivity(intent);
                break;
            case R.id.login_text:
                String msgcode = phonecodeEdit.getText().toString().trim();
                // Only emptiness is checked here, not the 11-digit mobile format that the code
                // button enforces.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(msgcode)) {
                    ToastUtils.show(mContext, "请输入手机号和验证码");
                    return;
                }
                bindLogin(phone, msgcode);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void bindLogin(String phone, String msgcode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("mod", "2");
        map.put("msgcode", msgcode);
        map.put("source", "2");
        map.put("wxid", mVxBean == null ? "" : mVxBean.getWxid());
        map.put("pushid", JPushInterface.getRegistrationID(mContext));
        // As in the code request, the sign is added last and covers only the six fields put above
        // it.
        map.put("sign", SignUtil.getInstance().getSign(map));
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LoginBean loginBean = new Gson().fromJson(content, LoginBean.class);
                // The status must be 200 and the result must be 1. If either fails, the server msg
                // is shown and the screen stays open.
                if (loginBean.getStatus() != 200 || loginBean.getResult() != 1) {
                    ToastUtils.show(mContext, loginBean.getMsg());
                    return;
                }
                // 与 LoginActivity 的手机号登录相同
                HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                AppConfig.getAppConfig(mContext).setUser(loginBean);
                // Compared against the string "false". Only that exact value sends the user to
                // ChooseServiceActivity first. Any other value, including null, posts
                // LoginSuccessEvent(true) instead.
                if ("false".equals(loginBean.getData().getIscate())) {
                    startActivity(new Intent(mContext, ChooseServiceActivity.class));
                    EventBus.getDefault().post(new LoginSuccessEvent());
                } else {
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                }
                // Runs in both branches, so the screen closes on every successful login after the
                // event is posted.
                finish();
            }
        });
    }
}
