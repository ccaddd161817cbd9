/*
 * Builds a settings screen for the logged-in worker: it shows the phone number, the WeChat binding
 * state, a voice-prompt switch and an auto-order switch, and it sends each change to the server as
 * a signed POST. The user data comes in through the fragment arguments and is updated in place
 * after a successful bind, unbind or phone change, so later clicks take the right branch. The
 * auto-order switch depends on the first entry of the service list. That entry is fetched when the
 * view is created, and again on a toggle if it is still missing. The switch itself is only set
 * from server responses, never straight from the user's tap.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.ServiceBean;
import com.velnodex.worker.bean.ServiceBean.DataBeanX;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.bean.VxBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.LogoutBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.WriteOffActivity;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.utils.ToastUtilsNew;
import com.velnodex.worker.utils.UMShareUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Every request handler here calls dismissDialog to close the loading dialog from showDialog,
 * whether the request succeeds or fails.
 */
public class SettingFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.logout_text)
    TextView logoutLinear;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.weixinbind_text)
    TextView weixinbindText;
    @BindView(R.id.weixinbind_linear)
    LinearLayout weixinbindLinear;
    @BindView(R.id.voice_switch)
    Switch voiceSwitch;
    /**
     * Holds the user passed to newInstance. Its wxid and mobile values are rewritten after
     * successful server calls, so it reflects the current state rather than the state when the
     * screen opened.
     */
    private UserInfoBean.DataBean userBean;
    /**
     * The first entry of the service list, or null until a list response with at least one entry
     * arrives. The auto-order listener checks it to choose between opening the dialog at once and
     * fetching the list first.
     */
    private DataBeanX mDataBeanX;
    @BindView(R.id.phone_linear)
    LinearLayout phoneLinear;
    @BindView(R.id.auto_order)
    Switch auto_order;
    Unbinder unbinder;
    @BindView(R.id.tv_start_write_off)
    TextView tv_start_write_off;
    /**
     * Filled from the WeChat authorization data on the bind path only, then read by unbindWeixin
     * to build the request.
     */
    private VxBean mVxBean;
    /**
     * "1" means bind and "2" means unbind. It is set on click and read later by the auth callback
     * and by unbindWeixin, so both of them follow the branch that was chosen at click time.
     */
    private String weixinType;
    /**
     * Request code for the phone-change screen; onFragmentResult only acts on results that carry
     * it.
     */
    private static int REQUEST_PHONE_CODE = 3;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    }

    public static SettingFragment newInstance(UserInfoBean.DataBean dataBean) {
        Bundle bundle = new Bundle();
        SettingFragment fragment = new SettingFragment();
        bundle.putSerializable("data", dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applies the same status bar color again each time the fragment becomes visible, not just
        // on attach.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, userBean stays null and setData leaves every field at its layout
        // default.
        if (getArguments() != null)
            userBean = (UserInfoBean.DataBean) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The unbinder is kept so that onDestroyView can clear the view fields; after that, late
        // network callbacks find auto_order set to null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("设置");
        //开启下划线
        tv_start_write_off.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Type 1 only syncs the auto-order switch with the server and opens no dialog.
        getServiceList(1);
        setData();
        voiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                changeSound("1");
            } else {
                changeSound("0");
            }
        });
        auto_order.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a real touch gets past this check, so the setChecked calls in getServiceList
            // and setServe do not open dialogs in a loop.
            if (!auto_order.isPressed()) return;
            if (mDataBeanX != null) {
                // Once the service entry is known, the dialog opens directly. Otherwise types 2
                // and 3 fetch the list first, and the response opens the enable or disable dialog.
                showOpenDialog(isChecked, mDataBeanX);
            } else {
                if (isChecked) {
                    getServiceList(2);
                } else {
                    getServiceList(3);
                }
            }
            // Puts the switch back to its previous position. It moves again only after the server
            // confirms, for example off, then tapped on, then flipped back to off, and then set on
            // by setServe once a type "4" request succeeds.
            auto_order.setChecked(!isChecked);
        });
    }

    @OnClick({R.id.title_back, R.id.logout_text, R.id.phone_linear, R.id.weixinbind_linear, R.id.tv_start_write_off})
    public void setViewOnclicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.logout_text:
                new DialogUtils(mContext).builder()
                        .setTitle("退出登录")
                        .setMsg("是否退出登录")
                        .setMakesureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The logout event is posted before setLogout runs and before the
                                // screen is popped.
                                EventBus.getDefault().post(new LogoutBean());
                                setLogout();
                                _mActivity.onBackPressed();
                            }
                        }).setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.phone_linear:
                // Passes the unmasked mobile number. The new number comes back through
                // onFragmentResult under the same request code.
                startForResult(ModifyPhoneFragment.newInstance(userBean.getMobile()), REQUEST_PHONE_CODE);
                break;
            case R.id.weixinbind_linear:
                // An empty wxid means no WeChat account is bound, so the click starts
                // authorization. A non-empty wxid removes the stored authorization instead.
                if (TextUtils.isEmpty(userBean.getWxid())) {
                    //绑定微信
                    UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    // Set right after the authorization starts. The result only arrives later in
                    // authListener, which reads this value.
                    weixinType = "1";
                } else {
                    //解绑微信
                    UMShareAPI.get(mContext).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    weixinType = "2";
                }
                break;
            case R.id.tv_start_write_off:
                startActivity(new Intent(getActivity(), WriteOffActivity.class));
                break;
        }
    }

    /**
     * One listener serves both the bind and the unbind paths. It tells them apart only through
     * weixinType.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override   //授权成功的回调
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only binding needs the profile data, so the unbind path sends just id, uuid and
            // type.
            if ("1".equals(weixinType)) {
                mVxBean = new VxBean();
                mVxBean.setWxid(data.get("unionid"));
                mVxBean.setPic(data.get("profile_image_url"));
                mVxBean.setNickname(data.get("name"));
                mVxBean.setSex(data.get("gender"));
                mVxBean.setOpenid(data.get("openid"));
            }
            // Both paths finish with the same server call, which sends either the bind or the
            // unbind form depending on weixinType.
            unbindWeixin();
        }

        @Override   //授权失败的回调
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // If authorization fails and WeChat is not installed, the user is told so. Any other
            // failure shows a generic toast and logs the exception.
            if (!UMShareUtils.isWeixinAvilible(getActivity().getApplicationContext())) {
                ToastUtilsNew.show(getActivity(), "检测到您未安装微信");
            } else {
                Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
                LogUtils.e("微信", t.toString());
            }
        }

        @Override   //授权取消的回调
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    //type 为 1 时绑定微信，为 2 时解绑微信
    private void unbindWeixin() {
        // Shows the loading dialog; both response paths dismiss it.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        if ("1".equals(weixinType)) {
            mHashMap.put("wxid", mVxBean.getWxid());
            mHashMap.put("pic", mVxBean.getPic());
            mHashMap.put("nickname", mVxBean.getNickname());
            mHashMap.put("wxopenid", mVxBean.getOpenid());
            // Turns the gender text into a code: the two recognized values send "1" and "2", and
            // anything else, including null, sends "0".
            if ("男".equals(mVxBean.getSex())) {
                mHashMap.put("sex", "1");
            } else if ("女".equals(mVxBean.getSex())) {
                mHashMap.put("sex", "2");
            } else {
                mHashMap.put("sex", "0");
            }
        }
        mHashMap.put("type", weixinType);
        // The sign is computed from the map as it stands at this point, so it covers every
        // parameter above. Any parameter added after this line would not be covered by it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.UNBIND_WEIXIN, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_解绑微信", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success needs both status 200 and result 1. Any other combination shows the
                // server's message and leaves userBean and the label as they were.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    if ("1".equals(weixinType)) {
                        //绑定成功
                        userBean.setWxid(mVxBean.getWxid());
                        weixinbindText.setText("解绑微信");
                        weixinbindText.setTextColor(getResources().getColor(R.color.gray_text));
                    } else {
                        //解绑成功
                        userBean.setWxid("");
                        weixinbindText.setText("去绑定");
                        weixinbindText.setTextColor(getResources().getColor(R.color.red_text));
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * Sends "1" or "0" as issound. If the server rejects the change, only its message is shown and
     * nothing local is reverted.
     */
    private void changeSound(String string) {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("issound", string);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.CHANGE_SOUND, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_开启/关闭抢单语音提示", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (mMessageBean.getStatus() != 200 || mMessageBean.getResult() != 1) {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * Fills the views from userBean. Because issound equal to "1" turns the voice switch on, any
     * other value, including null, leaves it off.
     */
    private void setData() {
        if (userBean != null) {
            phoneText.setText(userBean.getMobile());
            if (!TextUtils.isEmpty(userBean.getWxid())) {
                weixinbindText.setText("解绑微信");
                weixinbindText.setTextColor(getResources().getColor(R.color.gray_text));
            } else {
                weixinbindText.setText("去绑定");
                weixinbindText.setTextColor(getResources().getColor(R.color.red_text));
            }
            if ("1".equals(userBean.getIssound())) {
                voiceSwitch.setChecked(true);
            } else {
                voiceSwitch.setChecked(false);
            }
        }
    }

    /**
     * The type tells what happens after the response: 1 only syncs the switch, 2 then opens the
     * enable dialog, and 3 opens the disable dialog. If there is no network, the method returns at
     * once without any message.
     */
    private void getServiceList(int type) {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // Only the first page is requested, because only its first entry is used.
        mHashMap.put("page", String.valueOf(1));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_服务列表", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_SERVICELIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取服务列表", content.toString());
                ServiceBean mServiceBean = new Gson().fromJson(content.toString(), ServiceBean.class);
                if (mServiceBean.getStatus() == 200 && mServiceBean.getResult() == 1) {
                    // An empty list keeps mDataBeanX null, so the next toggle fetches the list
                    // again and still opens no dialog.
                    if (mServiceBean.getData() == null || mServiceBean.getData().size() == 0) {
                        return;
                    }
                    DataBeanX dataBeanX = mServiceBean.getData().get(0);
                    mDataBeanX = dataBeanX;
                    // auto_order is null once onDestroyView has unbound the views, so a response
                    // that arrives after that only stores the entry.
                    if (auto_order == null) {
                        return;
                    }
                    if (dataBeanX.getIsrecom().equals("1")) {
                        auto_order.setChecked(true);
                    } else {
                        auto_order.setChecked(false);
                    }
                    // Type 1 has no case here, so its request ends after syncing the switch.
                    switch (type) {
                        case 2:
                            showOpenDialog(true, dataBeanX);
                            break;
                        case 3:
                            showOpenDialog(false, dataBeanX);
                            break;
                    }
                } else {
                    ToastUtils.show(mContext, mServiceBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("content_获取服务列表", "失败");
            }
        });
    }

    /**
     * Cancel does nothing, so the switch keeps the position the listener reverted it to.
     * Confirming sends type "4" to enable or "5" to disable.
     */
    private void showOpenDialog(boolean isChecked, DataBeanX beanX) {
        if (isChecked) {
            new DialogUtils(mContext).builder()
                    .setTitle("开启提醒")
                    .setMsg("开启后，当有符合您服务的订单时，系统优先将您推荐给雇主，并自动为您接单。")
                    .setMsgTwo("接单成功后，您不可主动拒单，否则将受到平台的违规惩罚")
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setMakesureButton("开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setServe(beanX, "4");
                        }
                    }).show();
        } else {
            new DialogUtils(mContext).builder()
                    .setTitle("关闭提醒")
                    .setMsg("关闭自动抢单后，您将失去系统优先推荐权，可能会损失大量推荐订单，请谨慎操作")
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setMakesureButton("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setServe(beanX, "5");
                        }
                    }).show();
        }
    }

    /**
     * On success, updates the isrecom value of the same entry object that is stored in mDataBeanX,
     * so later toggles and dialogs see the new state without fetching again.
     */
    private void setServe(DataBeanX sid, String type) {
        //显示加载中的提示框
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sid", sid.getId());
        mHashMap.put("type", type);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_SERVE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_服务操作接口", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    //成功
                    if ("4".equals(type)) {
                        sid.setIsrecom("1");
                        // The null check covers a response that arrives after the view was
                        // destroyed.
                        if (auto_order != null) auto_order.setChecked(true);
                    } else if ("5".equals(type)) {
                        sid.setIsrecom("0");
                        if (auto_order != null) auto_order.setChecked(false);
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, and the listeners ButterKnife set; calling it a second
        // time would throw.
        unbinder.unbind();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, and a matching result is expected
        // to carry "phone".
        if (RESULT_OK == resultCode && requestCode == REQUEST_PHONE_CODE) {
            // An 11-digit number keeps its first three and last four digits: 13812345678 becomes
            // 138****5678. A string that does not match the pattern is shown unchanged.
            String phone = data.getString("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            phoneText.setText(phone);
            // 存未打码的号码：再次进入更换手机号页时它是“当前号码”
            userBean.setMobile(data.getString("phone"));
        }
    }
}
