/*
 * Runs the worker login screen, which signs in either with a phone number plus SMS code or through
 * WeChat authorization. Tapping the code button checks the number, encrypts it and posts it to
 * GET_CODE, and a successful reply starts the TimeCount lockout on that button. The login button
 * shows a one-time agreement dialog first, then posts the number and code to LOGIN. The WeChat
 * button fetches the profile through UMShareAPI into authListener, which stores it in mVxBean and
 * posts its id to the same LOGIN endpoint. On success, both paths save the returned LoginBean
 * through AppConfig, post LoginSuccessEvent on EventBus and finish, sometimes opening
 * ChooseServiceActivity first.
 */
package com.velnodex.worker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnodex.worker.BindPhoneActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.bean.PhonecodeBean;
import com.velnodex.worker.bean.VxBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.utils.AtyContainer;
import com.velnodex.worker.utils.BaseMethod;
import com.velnodex.worker.utils.DialogRecommendUtils;
import com.velnodex.worker.utils.DialogUtilsXieyi;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.RSAUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.utils.ToastUtilsNew;
import com.velnodex.worker.utils.UMShareUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends Activity {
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
    @BindView(R.id.login_weixin_image)
    ImageView loginWeixinImage;
    /**
     * Filled from the edit texts on each click and then read by getPhoneCode and logIn; inviteCode
     * comes from the recommend dialog's confirm button.
     */
    private String phone, phoneCode, inviteCode;
    /**
     * Shared countdown for the code button, created once in onCreate; start() is called only after
     * the server confirms a code request.
     */
    private TimeCount time;
    private Context mContext;
    /**
     * Holds the profile from the last WeChat authorization; fastLogIn sends its wxid and, on
     * result 10 with errCode 1, hands the whole object to BindPhoneActivity.
     */
    private VxBean mVxBean;
    public LoginBean mLoginBean;
    /**
     * Loading overlay created by showDialog and closed by dismissDialog; each showDialog call
     * replaces the reference.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AtyContainer.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this, 0x55000000);
        mContext = this;
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout and also wires every click handler.
        ButterKnife.bind(this);
        //倒计时
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    /**
     * Shows the agreement dialog that gates login. Only the agree button changes state, by storing
     * isFirstxy as false. It does not carry on with the login, so the user taps login again and
     * this time skips the dialog. The other button leaves the flag unset, so the dialog comes back
     * on the next tap.
     */
    private void showAuntStatus() {
        new DialogUtilsXieyi(mContext).builder()
                .setCancleButton("暂不使用",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                .setMakesureButton("同意",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HelpUtils.saveConfigBooleanPreference(LoginActivity.this, "isFirstxy", false);
                            }
                        })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Single click handler for six views; LoginActivity_ViewBinding attaches it, and it branches
     * on the clicked view's id.
     */
    @OnClick({R.id.code_get_text, R.id.agreement_linear, R.id.login_text, R.id.login_weixin_image, R.id.ll_recommend_edit,R.id.login_back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_back_image:
                finish();
                break;
            case R.id.code_get_text:
                //获取验证码
                phone = phoneEdit.getText().toString().trim();
                // Stops before any network use when the input is empty, is not 11 characters long,
                // or is refused by StringUtils.isMobile; for example, a 10-digit entry ends here
                // with a toast.
                if (TextUtils.isEmpty(phone) || phone.length() != 11 || !StringUtils.isMobile(phone)) {
                    ToastUtils.show(LoginActivity.this, "请输入正确手机号");
                    return;
                }
                if (!MyOKHttpclient.isNetworkAvailable()) {
                    ToastUtils.show(mContext, "无网络链接");
                    return;
                }
                getPhoneCode();
                break;
            case R.id.agreement_linear:
                Intent intent = new Intent(LoginActivity.this, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                // LoadUrlActivity gets the agreement address under loadurl and the marker comefrom
                // = 1.
                bundle.putInt("comefrom", 1);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.login_text:
                if (!MyOKHttpclient.isNetworkAvailable()) {
                    ToastUtils.show(mContext, "无网络链接");
                    return;
                }
                phone = phoneEdit.getText().toString().trim();
                phoneCode = phonecodeEdit.getText().toString().trim();
                // isFirstxy defaults to true, so until the agreement dialog has been accepted this
                // tap only shows the dialog and sends nothing.
                if (HelpUtils.getConfigBooleanPreference(LoginActivity.this, "isFirstxy", true)) {
                    showAuntStatus();
                } else {
                    // Only emptiness is checked here; the number's format is checked only when a
                    // code is requested.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(LoginActivity.this, "请输入手机号");
                        return;
                    } else if (TextUtils.isEmpty(phoneCode)) {
                        ToastUtils.show(LoginActivity.this, "请输入验证码");
                        return;
                    }
                    logIn();
                }
                break;
            case R.id.login_weixin_image:
                // Checks that WeChat is installed before asking the UM SDK for the profile; the
                // result comes back later in authListener.
                if (!UMShareUtils.isWeixinAvilible(getApplicationContext())) {
                    ToastUtilsNew.show(LoginActivity.this, "检测到您未安装微信");
                    return;
                }
                UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.ll_recommend_edit:
                // Opens the recommendation dialog with setCancelable(false); confirm keeps the typed
                // code for the next login.
                new DialogRecommendUtils(mContext).builder()
                        .setCancelable(false)
                        .setMakesureButton("确认", v -> inviteCode = ((EditText) v.getRootView()
                                .findViewById(R.id.dialog_recommend_edit)).getText().toString().trim())
                        .setCancleButton("取消", v -> {
                        })
                        .show();
                break;
        }
    }

    /**
     * Receives the outcome of getPlatformInfo. Only onComplete continues the flow: onError just
     * logs, and onStart and onCancel do nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Copies the profile keys into a new VxBean, where a key missing from the map leaves
            // that field null. Note that wxid is taken from unionid, not from openid.
            mVxBean = new VxBean();
            mVxBean.setWxid(data.get("unionid"));
            mVxBean.setPic(data.get("profile_image_url"));
            mVxBean.setNickname(data.get("name"));
            mVxBean.setSex(data.get("gender"));
            mVxBean.setOpenid(data.get("openid"));
            LogUtils.e("微信", data.toString());
            // fastLogIn reads mVxBean, so it has to be filled before this call.
            fastLogIn();
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.e("微信", t.toString());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

    };

    /**
     * 微信极速登录
     */
    private void fastLogIn() {
        // Posts the WeChat id to LOGIN with mod 3; unlike logIn, it shows no loading overlay and
        // disables no button.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("mod", "3");
        mHashMap.put("wxid", mVxBean.getWxid());
        mHashMap.put("source", "2");
        // The signature covers every parameter already in the map and is added last, so a
        // parameter put after this line would not be covered. logIn and getPhoneCode keep the same
        // order.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_登录接口", content.toString());
                LoginBean loginBean = new Gson().fromJson(content.toString(), LoginBean.class);
                // Success needs both status 200 in the body and result 1; every other combination
                // goes to the branches below.
                if (loginBean.getStatus() == 200 && loginBean.getResult() == 1) {
                    HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                    //保存登录返回参数 （存取本地）
                    AppConfig.getAppConfig(mContext)
                            .setUser(loginBean);
                    // If iscate is the string false, ChooseServiceActivity opens and a plain
                    // LoginSuccessEvent is posted. Any other value, null included, posts only
                    // LoginSuccessEvent(true).
                    if("false".equals(loginBean.getData().getIscate())){
                        startActivity(new Intent(LoginActivity.this, ChooseServiceActivity.class));
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    }else{
                        EventBus.getDefault().post(new LoginSuccessEvent(true));
                    }
                    finish();
                } else if (loginBean.getStatus() == 200 && loginBean.getResult() == 10) {
                    if (loginBean.getData().getErrCode().equals("1")) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", mVxBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                    }
                } else {
                    ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 登录
     */
    private void logIn() {
        // The overlay appears before the invite code is checked, so the early return below has to
        // dismiss it again.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("mobile", phone);
        mHashMap.put("mod", "2");
        mHashMap.put("msgcode", phoneCode);
        mHashMap.put("source", "2");
        if (!TextUtils.isEmpty(inviteCode)) {
            // An invite code is accepted only as an 11-digit number that StringUtils.isMobile
            // accepts; anything else stops the login before any request is sent.
            if (inviteCode.length() == 11 && StringUtils.isMobile(inviteCode)) {
                mHashMap.put("partner", inviteCode);
            } else {
                dismissDialog();
                ToastUtils.show(mContext, "请输入正确的邀请码");
                return;
            }
        }
        // The JPush registration id is sent with the login so that it is tied to this account's
        // session on the server side of LOGIN.
        mHashMap.put("pushid", JPushInterface.getRegistrationID(mContext));
        LogUtils.i("zml", " pushid:" + JPushInterface.getRegistrationID(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        // Disabled while the request runs so a second tap cannot submit twice; both callbacks
        // enable it again.
        loginText.setEnabled(false);
        MyOKHttpclient.post(mContext, HttpUtils.LOGIN, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_登录接口", content.toString());
                LoginBean loginBean = new Gson().fromJson(content.toString(), LoginBean.class);
                if (loginBean.getStatus() == 200 && loginBean.getResult() == 1) {
                    HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", true);
                    //保存登录返回参数 （存取本地）
                    AppConfig.getAppConfig(mContext)
                            .setUser(loginBean);
                    // As in fastLogIn: a plain LoginSuccessEvent with the category choice, otherwise
                    // LoginSuccessEvent(true), so subscribers run once.
                    if("false".equals(loginBean.getData().getIscate())){
                        startActivity(new Intent(LoginActivity.this, ChooseServiceActivity.class));
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    }else{
                        EventBus.getDefault().post(new LoginSuccessEvent(true));
                    }
                    finish();
                } else {
                    ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                }
                // Runs on both branches, so a rejected login leaves the button usable for another
                // try.
                loginText.setEnabled(true);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
                loginText.setEnabled(true);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getPhoneCode() {
        HashMap<String, String> mHashMap = new HashMap<>();
        //公钥加密电话号码
        String encodeDate = RSAUtils.encryptDataByPublicKey(phone.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY));
        mHashMap.put("mobile", encodeDate);
        mHashMap.put("type", "2");
        mHashMap.put("mod", "1");
        mHashMap.put("platform", "2");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_获取验证码", mHashMap.toString());
        // Blocks repeat requests while this one is pending. Both callbacks make the button
        // clickable again, and on success the countdown ticks then take that away until onFinish.
        codeGetText.setClickable(false);
        MyOKHttpclient.post(mContext, HttpUtils.GET_CODE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取验证码", content.toString());
                PhonecodeBean phonecodeBean = new Gson().fromJson(content.toString(), PhonecodeBean.class);
                if (phonecodeBean.getStatus() == 200 && phonecodeBean.getResult() == 1) {
                    // Starts the 60-second lockout only when the server confirms the send; a
                    // rejected request leaves the button usable straight away.
                    time.start();
                    ToastUtils.show(LoginActivity.this, "验证码发送成功，请注意查收");

                    // Moves focus to the code field so the code can be typed next.
                    showSoftInputFromWindow(phonecodeEdit);
                } else {
                    ToastUtils.show(LoginActivity.this, phonecodeBean.getMsg());
                }
                codeGetText.setClickable(true);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                codeGetText.setClickable(true);
                LogUtils.e("获取验证码失败", "" + error.toString());
            }
        });
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * Constructed in onCreate as 60000 ms in total with a tick every 1000 ms, and it drives
         * only codeGetText.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys the button, keeps it unclickable and shows the whole seconds left.
            // Integer division truncates, so 42700 ms left shows 42.
            codeGetText.setTextColor(Color.parseColor("#999999"));
            codeGetText.setClickable(false);
            codeGetText.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the button shows the resend text in red and can be
            // clicked again.
            codeGetText.setText("重新获取验证码");
            codeGetText.setClickable(true);
            codeGetText.setTextColor(Color.parseColor("#FF2B2B"));
        }
    }

    /**
     * 显示加载框
     */
    private void showDialog() {
        // Inflates the loading layout into a popup that fills the screen and is shown centred over
        // the decor view, covering the whole window.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_image, null);
        ImageView loading_image = (ImageView) contentView.findViewById(R.id.loading_image);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A colour drawable of 0 gives the popup a fully transparent background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AlertDialogStyle);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Glide loads the progress drawable into the popup's image view.
        Glide.with(mContext).load(R.drawable.ic_net_progress).into(loading_image);
    }

    /**
     * 隐藏加载框
     */
    private void dismissDialog() {
        // Does nothing when no overlay was ever created or it has already been closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    //让输入框获取焦点
    public static void showSoftInputFromWindow(EditText editText) {
        // requestFocus succeeds only on a focusable view, so focusability is set for both normal
        // and touch mode first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
