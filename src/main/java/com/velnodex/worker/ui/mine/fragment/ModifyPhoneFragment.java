/*
 * Lets the user replace the account's mobile number. It shows the current number passed in through
 * newInstance, requests an SMS verification code for the new number, then submits the number and
 * code to the server. getPhoneCode and changeMobile each build a parameter map, sign it with
 * SignUtil and post it through MyOKHttpclient, and their callbacks may run after the view is gone.
 * The phone and phoneCode fields carry the input last read in onViewClicked into those requests.
 * After a successful code request, the TimeCount countdown created in onViewCreated locks the code
 * button for sixty seconds.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.PhonecodeBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.utils.BaseMethod;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.RSAUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

public class ModifyPhoneFragment extends BaseFragment {


    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.phonenumber_text)
    TextView phonenumberText;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.phonecode_edit)
    EditText phonecodeEdit;
    @BindView(R.id.code_get_text)
    TextView codeGetText;
    @BindView(R.id.login_text)
    TextView loginText;
    Unbinder unbinder;

    /**
     * Countdown that drives codeGetText; onDestroyView cancels it before the view bindings are
     * cleared.
     */
    private TimeCount time;
    /**
     * Current number from the arguments, only displayed; phone and phoneCode are re-read from the
     * edit fields on each click.
     */
    private String phonenumber;
    private String phone;
    private String phoneCode;

    /**
     * The number travels in the arguments Bundle under "phonenumber", so it is still available
     * when the fragment is re-created, and onCreate reads it back.
     */
    public static ModifyPhoneFragment newInstance(String phonenumber) {

        Bundle args = new Bundle();

        ModifyPhoneFragment fragment = new ModifyPhoneFragment();
        args.putString("phonenumber", phonenumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments phonenumber stays null, and the label then shows empty text.
        if (getArguments() != null){
            phonenumber = getArguments().getString("phonenumber");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_modifyphone, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views; the view fields are
        // valid only between here and then.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 60,000 ms in total, with onTick called about every 1,000 ms.
        time = new TimeCount(60000, 1000); // 构造CountDownTimer对象
        phonenumberText.setText(phonenumber);
    }

    @OnClick({R.id.back_image, R.id.code_get_text, R.id.login_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                _mActivity.onBackPressed();
                break;
            case R.id.code_get_text:
                phone = phoneEdit.getText().toString().trim();
                // Code requests need exactly 11 characters that also pass StringUtils.isMobile.
                // For example, a 10-digit entry is rejected here before any request is sent.
                if (TextUtils.isEmpty(phone) || phone.length() != 11 || !StringUtils.isMobile(phone)) {
                    ToastUtils.show(mContext, "请输入正确手机号");
                } else {//获取验证码
                    getPhoneCode();
                }
                break;
            case R.id.login_text:
                phone = phoneEdit.getText().toString().trim();
                phoneCode = phonecodeEdit.getText().toString().trim();
                // Submission only checks that both fields are non-empty; the format check applies
                // only on the code-request path.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(mContext, "请输入手机号");
                } else if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.show(mContext, "请输入验证码");
                } else {
                    changeMobile();
                }

                break;

        }
    }

    /**
     * 更换手机号码
     */
    private void changeMobile() {
        HashMap<String, String> mapSign = new HashMap<>();
        // id and uuid come from the logged-in user's data held by BaseFragment.
        mapSign.put("id", mLoginBean.getData().getId());
        mapSign.put("uuid", mLoginBean.getData().getUuid());
        mapSign.put("mobile", phone);
        mapSign.put("msgcode", phoneCode);
        // The signature is computed over the four parameters before "sign" itself is added, so the
        // sign entry never covers its own value.
        String sign = SignUtil.getInstance().getSign(mapSign);
        mapSign.put("sign", sign); //获取新签名串
        MyOKHttpclient.post(mContext, HttpUtils.CHANGE_MOBILE, mapSign, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                LogUtils.e("content_更换手机号接口", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success needs both status 200 and result 1; any other response only shows the
                // server message and leaves the screen open.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    ToastUtils.show(mContext,messageBean.getMsg());
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    // Hands the new number back to the opening fragment under the key "phone",
                    // then closes this screen.
                    setFragmentResult(RESULT_OK, bundle);
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getPhoneCode() {
        HashMap<String, String> mapSign = new HashMap<>();
        // Here the number is sent RSA-encrypted with the public key from BaseMethod.GY, whereas
        // changeMobile sends it as plain text.
        mapSign.put("mobile", RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
        mapSign.put("type", "4");
        mapSign.put("mod", "1");
        mapSign.put("platform", "2");
        String sign = SignUtil.getInstance().getSign(mapSign);
        mapSign.put("sign", sign); //获取新签名串
        // The button is disabled while the request runs, so repeated taps cannot start overlapping
        // requests. Both callbacks re-enable it. After a success, the countdown's ticks disable it
        // again.
        codeGetText.setClickable(false);
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, mapSign, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                // The response can arrive after onDestroyView has unbound the views; a null
                // codeGetText means the screen is gone, so the response is ignored.
                if (codeGetText == null) {
                    return;
                }
                LogUtils.e("content_获取验证码", content.toString());
                PhonecodeBean phonecodeBean = new Gson().fromJson(content.toString(), PhonecodeBean.class);
                if (phonecodeBean.getStatus() == 200 && phonecodeBean.getResult() == 1) {
                    time.start();
                } else {
                    ToastUtils.show(mContext, phonecodeBean.getMsg());
                }
                codeGetText.setClickable(true);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Same guard as in onSuccess: after unbind there is no button left to re-enable.
                if (codeGetText != null) {
                    codeGetText.setClickable(true);
                }
            }
        });
    }

    /**
     * 自定义CountDownTimer(倒计时class)
     */
    class TimeCount extends CountDownTimer {
        /**
         * Each tick greys codeGetText, keeps it unclickable and shows the seconds left. onFinish
         * makes it clickable again in red as a retry prompt.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            codeGetText.setText("重新获取验证码");
            codeGetText.setClickable(true);
            codeGetText.setTextColor(Color.parseColor("#FF2B2B"));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            codeGetText.setTextColor(Color.parseColor("#999999"));
            codeGetText.setClickable(false);
            // Integer division truncates; for example, 59,999 ms left shows "59秒后重新获取".
            codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled first because a tick or onFinish after unbind would dereference a
        // null codeGetText.
        time.cancel();
        unbinder.unbind();
    }
}
