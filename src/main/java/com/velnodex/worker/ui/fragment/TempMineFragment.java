/*
 * Shows a profile page. Each time it becomes visible with the stored isLogin preference set, it
 * posts four signed requests (done-order count, user info, authentication score and ads) and fills
 * its ButterKnife-bound views from the JSON replies. Each request signs an id/uuid map with
 * SignUtil, posts it through MyOKHttpclient and acts only on status 200 with result 1. The
 * user-info reply is kept in bean, which the click handler reads to choose between opening a
 * screen and fetching the profile first. Views and EventBus are released in onDestroyView, so
 * callbacks check a bound view for null.
 */
package com.velnodex.worker.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseMainFragment;
import com.velnodex.worker.bean.ConfSaleSumBean;
import com.velnodex.worker.bean.GetAuntUserAdBean;
import com.velnodex.worker.bean.GetAuthScoreBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.event.LogoutBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.FollowPublicAccountActivity;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.ui.activity.SchoolDetailActivity;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.mine.fragment.DormFragment;
import com.velnodex.worker.ui.mine.fragment.EvaluateFragment;
import com.velnodex.worker.ui.mine.fragment.HelpFragment;
import com.velnodex.worker.ui.mine.fragment.InviteFriendsFragment;
import com.velnodex.worker.ui.mine.fragment.MineGuanyuFragment;
import com.velnodex.worker.ui.mine.fragment.ServiceIsdoneFragment;
import com.velnodex.worker.ui.mine.fragment.SettingFragment;
import com.velnodex.worker.ui.workbench.fragment.QuestionFeedbackFragment;
import com.velnodex.worker.utils.ActivitySkipUtils;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.PhoneUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.view.CircularImage;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempMineFragment extends BaseMainFragment {
    Unbinder unbinder;
    @BindView(R.id.my_img_head)
    CircularImage myImgHead;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.qrcode_linear)
    LinearLayout qrcodeiLinear;
    @BindView(R.id.ca_linear)
    LinearLayout caLinear;
    @BindView(R.id.evaluate_linear)
    LinearLayout evaluateLinear;
    @BindView(R.id.customer_linear)
    LinearLayout customerLinear;
    @BindView(R.id.setting_linear)
    LinearLayout settingLinear;
    @BindView(R.id.txt_order_done_num)
    TextView txtOrderDoneNum;
    @BindView(R.id.invite_ayi_linear)
    LinearLayout inviteAyiLinear;
    @BindView(R.id.invite_employers_linear)
    LinearLayout inviteEmployersLinear;
    /**
     * Pending invite tap: "1" for the employer invite, "2" for the aunt invite, null when nothing
     * waits. It is set in onViewClicked when the profile is missing, then read and cleared in the
     * user-info success callback.
     */
    private String isWify;
    /**
     * Statistics message id obtained in onSupportVisible and handed back to
     * StatisticalUtils.addLog in onSupportInvisible; null means no log is written when the page
     * hides.
     */
    private String msgidStr;
    /**
     * Last parsed user-info reply, null until the first reply arrives. It is assigned before the
     * status check, so the click handler tests getData() and the id instead of relying on the
     * field alone.
     */
    private UserInfoBean bean;
    @BindView(R.id.tv_auth_hint)
    TextView tv_auth_hint;
    @BindView(R.id.rl_info_bg)
    RelativeLayout rl_info_bg;
    @BindView(R.id.tv_my_js)
    TextView tvMYJs;
    @BindView(R.id.ll_ad)
    LinearLayout ll_ad;
    @BindView(R.id.iv_mine_ad_one)
    ImageView iv_mine_ad_one;
    @BindView(R.id.iv_mine_ad_two)
    ImageView iv_mine_ad_two;
    @BindView(R.id.tv_introduce_hint)
    TextView tv_introduce_hint;
    @BindView(R.id.tv_introduce_progress)
    TextView tv_introduce_progress;

    /**
     * Only delegates to the base class; the data refreshes on visibility happen in
     * onSupportVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Creates the fragment with an empty argument bundle; no values are passed in.
     */
    public static TempMineFragment newInstance() {
        Bundle dataBundle = new Bundle();
        TempMineFragment tempMineFragment = new TempMineFragment();
        tempMineFragment.setArguments(dataBundle);
        return tempMineFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.tempmine_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so login and logout events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        // First profile fetch. It returns early when offline or not logged in.
        getUserMessage();
    }

    /**
     * One handler for all twenty clickable rows; each id listed here has a case below.
     */
    @OnClick({R.id.rl_info_bg,  R.id.invite_employers_linear, R.id.wtfk_linear, R.id.invite_ayi_linear, R.id.ll_top_to_djsm, R.id.my_collect_linear, R.id.my_course_linear, R.id.qrcode_linear, R.id.orderisdone_linear, R.id.evaluate_linear, R.id.customer_linear, R.id.mine_linear, R.id.common_linear, R.id.setting_linear, R.id.ca_linear, R.id.dorm_linear, R.id.ll_my_js_to, R.id.ll_complete_order, R.id.ll_introduce, R.id.ll_attestation})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_info_bg:
                intent = new Intent(getActivity(), IntroduceActivity.class);
                startActivity(intent);
                break;

            case R.id.invite_employers_linear:
                // Like the other guarded cases, the action runs only when
                // StringUtils.isFastDoubleClick() returns true; a false result drops the tap.
                if (StringUtils.isFastDoubleClick()) {
                    if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                        // With no profile id, the tap is stored as "1" and a fetch starts; the
                        // success callback then opens the invite page. If the fetch returns early
                        // because the user is not logged in, nothing opens. Online with a profile,
                        // the page gets the profile's idcode in its query. Offline it gets idcode
                        // 0.
                        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getId())) {
                            isWify = "1";
                            getUserMessage();
                        }else {
                            ((MainFragment)getParentFragment()).start(InviteFriendsFragment.newInstance(this, HttpUtils.INVITE_EMPLOYERS, "?idcode="+bean.getData().getIdcode() + "&platform=2&fplatform=1"));
                        }
                    } else {
                        ((MainFragment)getParentFragment()).start(InviteFriendsFragment.newInstance(this, HttpUtils.INVITE_EMPLOYERS, "?idcode="+0 + "&platform=2&fplatform=1"));
                    }

                }
                break;

            case R.id.wtfk_linear:
                if (StringUtils.isFastDoubleClick()) {
                    ((MainFragment)getParentFragment()).start(QuestionFeedbackFragment.newInstance());
                }
                break;
            case R.id.invite_ayi_linear:
                if (StringUtils.isFastDoubleClick()) {
                    if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                        // Same pending-tap handling as the employer invite, stored as "2". Both
                        // the replay in onSuccess and the online path here use the profile's
                        // invite_aunt URL.
                        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getId())) {
                            isWify = "2";
                            getUserMessage();
                        }else {
                            // Debug output of the two profile values the aunt invite page is built
                            // from.
                            LogUtils.e("zml", "mine--" + bean.getData().getIdcode());
                            LogUtils.e("zml", "mine--" + bean.getData().getInvite_aunt());
                            ((MainFragment)getParentFragment()).start(InviteFriendsFragment.newInstance(this, bean.getData().getInvite_aunt(), "?idcode="+bean.getData().getIdcode() + "&platform=2&fplatform=2"));
                        }
                    } else {
                        // user info may not have been loaded yet while offline
                        String inviteUrl = (bean != null && bean.getData() != null) ? bean.getData().getInvite_aunt() : HttpUtils.INVITE_FRIENDS;
                        ((MainFragment)getParentFragment()).start(InviteFriendsFragment.newInstance(this, inviteUrl, "?idcode="+0 + "&platform=2&fplatform=2"));
                    }

                }
                break;
            case R.id.ll_top_to_djsm:
                // Opens the web page screen with two extras: comefrom set to 2, and the agreement
                // URL with type=6 as its query.
                intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 2);
                bundle.putString("loadurl", HttpUtils.AGREEMENT + "?type=6");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.my_collect_linear:
                // The collect and course rows open the same activity and differ only in the
                // schoolUrl extra.
                intent = new Intent(getActivity(), SchoolDetailActivity.class);
                intent.putExtra("schoolUrl", HttpUtils.SCHOOL_FAV);
                startActivity(intent);
                break;
            case R.id.my_course_linear:
                intent = new Intent(getActivity(), SchoolDetailActivity.class);
                intent.putExtra("schoolUrl", HttpUtils.SCHOOL_MY);
                startActivity(intent);
                break;
            case R.id.qrcode_linear:
                intent = new Intent(getActivity(), FollowPublicAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.orderisdone_linear:
            // Both rows lead to the same finished-orders list behind the tap guard.
            case R.id.ll_complete_order:
                if (StringUtils.isFastDoubleClick()) {
                    ((MainFragment)getParentFragment()).start(ServiceIsdoneFragment.newInstance());
                }
                break;
            case R.id.evaluate_linear:
                if (StringUtils.isFastDoubleClick()) {
                    ((MainFragment)getParentFragment()).start(EvaluateFragment.newInstance());
                }
                break;
            case R.id.customer_linear:
                // No tap guard here, so each tap builds and shows a new confirm dialog.
                showPhoneDialog();
                break;
            case R.id.mine_linear:
                if (StringUtils.isFastDoubleClick()) {
                    ((MainFragment)getParentFragment()).start(MineGuanyuFragment.newInstance());
                }
                break;
            case R.id.common_linear:
                if (StringUtils.isFastDoubleClick()) {
                    ((MainFragment)getParentFragment()).start(HelpFragment.newInstance());
                }
                break;
            case R.id.setting_linear:
                if (StringUtils.isFastDoubleClick()) {
                    // Settings needs the profile data. Without it the tap only starts a fetch, and
                    // unlike the invite rows nothing is replayed afterwards, so the user must tap
                    // again once it loads.
                    if (bean!=null && bean.getData()!=null){
                        ((MainFragment)getParentFragment()).start(SettingFragment.newInstance(bean.getData()));
                    } else {
                        getUserMessage();
                    }
                }
                break;
            case R.id.ca_linear:
            case R.id.ll_attestation:
                // The conditions are checked left to right, so the tap guard runs first. With no
                // profile loaded the tap does nothing.
                if (StringUtils.isFastDoubleClick() && bean != null && bean.getData() != null) {
                    startActivity(new Intent(getActivity(), IntroduceActivity.class));
                }
                break;
            case R.id.dorm_linear:
                if (StringUtils.isFastDoubleClick()) {
                    ((MainFragment)getParentFragment()).start(DormFragment.newInstance());
                }
                break;
            case R.id.ll_introduce:
            case R.id.ll_my_js_to:
                if (StringUtils.isFastDoubleClick()) {
                    // Opens the same activity as the header row, but behind the tap guard.
                    startActivity(new Intent(getActivity(), IntroduceActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void showPhoneDialog() {
        // The confirm button passes the same number shown in the message to PhoneUtils.callPhone;
        // the cancel button's listener does nothing beyond letting the dialog close.
        new DialogUtils(mContext).builder().setTitle("拨打电话").setMsg("4001234567").setMakesureButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开拨电话界面
                PhoneUtils.callPhone(mContext, "4001234567");
            }
        }).setCancleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    private void getUserMessage() {
        // Both guards return silently, so calls made offline or logged out leave the current views
        // as they are.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();

        // Reads id and uuid from mLoginBean, which the login event handler below reloads from
        // AppConfig.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        // The signature covers only id, uuid and version, because sign is computed before it is
        // added. Any parameter put after this line is sent outside the signature.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {


            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                // Parsed on every reply and stored in the field before the status check, so the
                // click handler always sees the newest reply.
                bean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // Persisted before the view check, so the stored profile is updated even when
                    // this fragment's view is already gone.
                    AppConfig.getAppConfig(mContext).setUserInfo(bean);

                    // "1" turns AppContext.needSound on and any other non-empty value turns it
                    // off. An empty value leaves the previous setting.
                    if (!TextUtils.isEmpty(bean.getData().getIssound())) {
                        if (bean.getData().getIssound().equals("1")) {
                            AppContext.needSound = true;
                        } else {
                            AppContext.needSound = false;
                        }
                    }

                    // After onDestroyView the bound views are null, so the reply is saved but
                    // nothing is drawn. The pending invite in isWify is left as it was.
                    if (myImgHead == null) {
                        return;
                    }
                    // Falls back to the default head icon when the picture fails to load.
                    Glide.with(mContext).load(bean.getData().getPic()).apply(new RequestOptions().error(R.mipmap.icon_head)).into(myImgHead);
                    nameText.setText(bean.getData().getNickname());
                    phoneText.setText(bean.getData().getMobile());
                    tvMYJs.setText(bean.getData().getSelfintro());
                    // An empty self-introduction shows a prompt hint in place of text. Otherwise
                    // the hint is cleared.
                    if (TextUtils.isEmpty(bean.getData().getSelfintro())){
                        tvMYJs.setHint("介绍一下自己，展示您的优势");
                    } else {
                        tvMYJs.setHint("");
                    }

                    if (TextUtils.isEmpty(bean.getData().getInvite_text())) {
                        // INVISIBLE rather than GONE keeps the hint's space in the layout.
                        tv_auth_hint.setVisibility(View.INVISIBLE);
                    } else {
                        tv_auth_hint.setVisibility(View.VISIBLE);
                    }
                    //点击上面的邀请雇主
                    if (!TextUtils.isEmpty(isWify) && isWify.equals("1")) {
                        ((MainFragment)getParentFragment()).start(InviteFriendsFragment.newInstance(TempMineFragment.this, HttpUtils.INVITE_EMPLOYERS, "?idcode="+bean.getData().getIdcode() + "&platform=2&fplatform=1"));
                    } else if (!TextUtils.isEmpty(isWify) && isWify.equals("2")){
                        ((MainFragment)getParentFragment()).start(InviteFriendsFragment.newInstance(TempMineFragment.this, bean.getData().getInvite_aunt(), "?idcode="+bean.getData().getIdcode() + "&platform=2&fplatform=2"));
                    }
                    // the pending invite request is handled once
                    isWify = null;
                    // Integer.valueOf throws on a null or non-numeric level. Levels 1 to 5 each
                    // pick a badge image, and any other number leaves the badge as it was.
                    switch (Integer.valueOf(bean.getData().getLevel())) {
                        case 1://初级育婴师
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_chuji_2);
                            break;
                        case 2://中级育婴师
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_zhongji_2);
                            break;
                        case 3://高级育婴师
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_gaoji_2);
                            break;
                        case 4://金牌育婴师
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_jinpai_2);
                            break;
                        case 5: //育婴专家
                            iv_dj_level.setBackgroundResource(R.mipmap.icon_dj_zhuanjia_2);
                            break;
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void getScore() {
        // Unlike getUserMessage there is no login check here; the shown caller, onSupportVisible,
        // checks isLogin first.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // This request sends platform instead of version, and it is signed together with id and
        // uuid.
        mHashMap.put("platform", "2");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTH_SCORE, mHashMap, new JsonResponseHandler() {


            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Returns before parsing when the view is gone.
                if (tv_introduce_progress == null) {
                    return;
                }
                GetAuthScoreBean getAuthScoreBean = new Gson().fromJson(content.toString(), GetAuthScoreBean.class);
                if (getAuthScoreBean.getStatus() == 200 && getAuthScoreBean.getResult() == 1) {
                    // The score is shown with a unit character appended; for example, data 80
                    // shows as "80分".
                    tv_introduce_progress.setText(getAuthScoreBean.getData()+ "分");
                    // Full-width commas in the hint text are replaced with ASCII commas before
                    // display.
                    tv_introduce_hint.setText(getAuthScoreBean.getText().replace("，", ","));
                } else {
                    ToastUtils.show(mContext, getAuthScoreBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void getAd() {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "2");
        // Uses the stored cityadid preference when it is non-empty, otherwise sends city 1.
        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "cityadid"))) {
            mHashMap.put("cityid",HelpUtils.getString(mContext, "cityadid"));
        }else {
            mHashMap.put("cityid","1");
        }
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUNT_USERAD, mHashMap, new JsonResponseHandler() {


            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (ll_ad == null) {
                    return;
                }
                GetAuntUserAdBean getAuntUserAdBean = new Gson().fromJson(content.toString(), GetAuntUserAdBean.class);
                // Any accepted reply makes the ad row visible first; an empty list then hides it
                // again below.
                if (getAuntUserAdBean.getStatus() == 200 && getAuntUserAdBean.getResult() == 1) {
                    ll_ad.setVisibility(View.VISIBLE);
                    if (getAuntUserAdBean.getData().size() != 0){
                        // Only the first two entries are bound: entry 0 to the first image, entry
                        // 1 to the second. Any further entries are ignored.
                        for (int i = 0; i < getAuntUserAdBean.getData().size(); i++) {
                            switch (i) {
                                case 0:
                                    Glide.with(_mActivity).load(getAuntUserAdBean.getData().get(i).getPic()).into(iv_mine_ad_one);
                                    // Copied into an effectively final local so the lambda can
                                    // capture the index. A click opens the page described by that
                                    // entry's data through ActivitySkipUtils.
                                    int finalI = i;
                                    iv_mine_ad_one.setOnClickListener((v) -> ActivitySkipUtils.Companion.getInstance().startPage(_mActivity,getAuntUserAdBean.getData().get(finalI).getData()));
                                    break;
                                case 1:
                                    Glide.with(_mActivity).load(getAuntUserAdBean.getData().get(i).getPic()).into(iv_mine_ad_two);
                                    int finalI1 = i;
                                    iv_mine_ad_two.setOnClickListener((v) -> ActivitySkipUtils.Companion.getInstance().startPage(_mActivity,getAuntUserAdBean.getData().get(finalI1).getData()));
                                    break;
                            }
                        }
                        // The row height is a quarter of the screen width less 31dp in both
                        // branches, since (w/2)/2 equals w/4 in integer division for non-negative
                        // w. For example, 1080px at density 3 gives (1080-93)/4 = 246px. Only the
                        // second image's visibility differs.
                        if (getAuntUserAdBean.getData().size() >= 2) {
                            int width = (ScreenUtils.getScreenWidth(_mActivity)-DensityUtil.dp2px(31)) / 2 / 2;
                            ll_ad.getLayoutParams().height = width;
                            iv_mine_ad_one.setVisibility(View.VISIBLE);
                            iv_mine_ad_two.setVisibility(View.VISIBLE);
                        } else {
                            int width = (ScreenUtils.getScreenWidth(_mActivity)-DensityUtil.dp2px(31)) / 4;
                            ll_ad.getLayoutParams().height = width;
                            iv_mine_ad_one.setVisibility(View.VISIBLE);
                            iv_mine_ad_two.setVisibility(View.GONE);
                        }
                    } else {
                        ll_ad.setVisibility(View.GONE);
                    }
                } else {
                    // Rejected replies show the server message and hide the whole ad row.
                    ToastUtils.show(mContext, getAuntUserAdBean.getMsg());
                    ll_ad.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void getConfSaleSum() {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        // Same signed id, uuid and version parameters as the user-info request.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CONFSALE_SUM, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (txtOrderDoneNum == null) {
                    return;
                }
                // This local bean shadows the user-info field, so this reply never replaces the
                // stored profile.
                ConfSaleSumBean bean = new Gson().fromJson(content.toString(), ConfSaleSumBean.class);
                if (bean.status == 200 && bean.result == 1) {
                    // A null data object leaves the badge and the red dot unchanged.
                    if (bean.data != null) {
                        if (!TextUtils.isEmpty(bean.data.sum)) {
                            // A sum above zero is shown on the badge and pushed to MainFragment's
                            // red dot; for example, "3" shows 3 in both. Zero, negative or empty
                            // values hide the badge and clear the dot. Integer.valueOf throws if
                            // sum is not numeric.
                            int i = Integer.valueOf(bean.data.sum);
                            if (i > 0) {
                                MainFragment.refreshRedDot(i);
                                txtOrderDoneNum.setVisibility(View.VISIBLE);
                                txtOrderDoneNum.setText(bean.data.sum);
                            } else {
                                MainFragment.refreshRedDot(0);
                                txtOrderDoneNum.setVisibility(View.GONE);
                            }
                        } else {
                            MainFragment.refreshRedDot(0);
                            txtOrderDoneNum.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.show(mContext, bean.msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 显示提示dialog
     */
    private void showPromptDialog() {
        // Defaulting to true means the prompt shows on the first call ever. The flag is written
        // false before the popup is built, so every later call skips it.
        if (HelpUtils.getConfigBooleanPreference(mContext, "isFirstmine", true)) {
            HelpUtils.saveConfigBooleanPreference(mContext, "isFirstmine", false);
            View conentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt_mine, null);
            ImageView promptImage = (ImageView) conentView.findViewById(R.id.prompt_image);
            conentView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
            // Full-screen popup with a translucent dark background, anchored at the bottom of the
            // activity's decor view; being focusable, it takes touches and back presses while
            // shown.
            final PopupWindow window = new PopupWindow(conentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            // Tapping the prompt image dismisses the popup.
            promptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the profile again on every resume, in addition to the fetch in onSupportVisible.
        getUserMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginSuccessEvent loginSuccessEvent) {
        // Reloads the cached login so later requests use the new id and uuid.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutEvent(LogoutBean mLogoutBean) {
        // Clears the red dot on logout; the badge views on this page are not touched.
        MainFragment.refreshRedDot(0);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Sets the status bar colour each time this page becomes visible.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
        // Reset first so that a logged-out visit leaves no id, and onSupportInvisible then writes
        // no log.
        msgidStr = null;
        if (HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            getConfSaleSum();
            getUserMessage();
            getScore();
            getAd();
            // The message id marks this visit to the page; onSupportInvisible sends it back with
            // addLog when the page hides.
            msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.MINE_PAGEID);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Logs only when the matching visible call obtained a message id.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.MINE_PAGEID, msgidStr);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the callbacks check. Unregistering matches the
        // register in onViewCreated.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
