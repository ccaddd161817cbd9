/*
 * Supplies shared behaviour for the app's fragments. onAttach stores the host activity as both
 * context fields and may tint the status bar. onCreate reads the saved login and inflates
 * placeholder views for the no-network and no-service states. Once the view exists, its root
 * consumes all touches, analytics page tracking starts and the progress dialog is built.
 * onDestroyView ends tracking and closes both the image dialog and the CustomProgress loading
 * dialog. The class also offers reusable toasts, slide transitions and setLogout, which clears the
 * login flag and the in-memory user ids.
 */
package com.velnodex.worker.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.view.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment implements View.OnTouchListener{
    protected Activity mActivity = null;
    public Context mContext = null;
    protected boolean updateStatusBar = true;
    public LoginBean mLoginBean;
    private PopupWindow mPopupWindow;
    private Dialog mProgressDialog;
    public View viewNowifi;
    public View viewNoService;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set in onAttach, which runs before onCreate, so it is already the host
        // activity here. A null user from getUser would throw at the toString call on the next
        // line.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        LogUtils.e("mLoginBean",mLoginBean.toString()+"--");
        //无网络状态页面
        viewNowifi = LayoutInflater.from(mContext).inflate(R.layout.item_network_isnull, null);
        // Both placeholder views are inflated without a parent and kept public, so subclasses can
        // add them to their own containers when a request fails.
        viewNoService = LayoutInflater.from(mContext).inflate(R.layout.service_isnull, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onTouch always returns true, so touches on this fragment's root are consumed and do not
        // reach a fragment stacked underneath it in the same container.
        view.setOnTouchListener(this);
        JAnalyticsInterface.onPageStart(mContext, this.getClass().getCanonicalName());
        LogUtils.e("统计",this.getClass().getCanonicalName());
        // Tracking is paired with onPause in onDestroyView, so the reported span is the lifetime
        // of the view, not resume to pause.
        MobclickAgent.onResume(mContext);
        // The dialog is rebuilt each time a view is created, which needs getActivity to be
        // non-null at that point.
        initDialog();
    }

    /**
     * 初始化发送数据对话框
     */
    private void initDialog() {
        View popupWindow_view = View.inflate(getActivity(), R.layout.progress_dialog, null);
        ImageView iv_dialog = (ImageView) popupWindow_view
                .findViewById(R.id.iv_dialog);
        Glide.with(mContext).load(R.drawable.ic_net_progress).into(iv_dialog);
        mProgressDialog = new Dialog(getActivity(), R.style.CustomDialog);
        mProgressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mProgressDialog.setContentView(popupWindow_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mProgressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        JAnalyticsInterface.onPageEnd(mContext, this.getClass().getCanonicalName());
        LogUtils.e("统计结束",this.getClass().getCanonicalName());
        MobclickAgent.onPause(mContext);
        dismissDialog();
        dismissLoadingDialog();
    }

    public void dismissLoadingDialog() {
        try {
            if (customProgress != null && customProgress.isShowing()){
                customProgress.dismiss();
            }
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The finally block clears the reference even when dismiss throws, so the next
            // showLoadingDialog always builds a new CustomProgress.
            customProgress=null;
        }
    }

    private CustomProgress customProgress;
    public void showLoadingDialog(String content) {
        try {

            // A new loading dialog is made only when none exists or the current one is hidden;
            // null or empty content falls back to R.string.loading. If one is already showing,
            // neither branch runs and it keeps its old text.
            if (customProgress == null || !customProgress.isShowing()){

                if (!TextUtils.isEmpty(content)){
                    customProgress = CustomProgress.show(mContext, content, true, null);
                }else{
                    customProgress = CustomProgress.show(mContext,getString(R.string.loading), true, null);
                }
            }

            // This shows the dialog if the instance from the branch above is not yet visible.
            if (!customProgress.isShowing()) {
                customProgress.show();

            }
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        try {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity mContext) {
        super.onAttach(mContext);
        // updateStatusBar starts true. A subclass that sets it to false before attaching keeps the
        // existing status bar colour; otherwise the bar becomes black with alpha 0x55.
        if (this.updateStatusBar) {
            StatusBarUtil.setStatusBarColor(getActivity(),0x55000000);
        }
        // The host activity is stored in both fields, and onCreate and the dialogs rely on
        // mContext.
        this.mContext = mContext;
        this.mActivity = mContext;
    }

    /**
     * 清除用户数据
     */
    public void setLogout() {
        // This writes isLogin as false, so getUserInfo in the web view reports the user as logged
        // out. It then replaces the user data in mLoginBean with an empty id and uuid.
        HelpUtils.saveConfigBooleanPreference(mContext, "isLogin", false);
        LoginBean.DataBean user = new LoginBean.DataBean();
        user.setId("");
        user.setUuid("");
        mLoginBean.setData(user);
    }
    /**
     * These work as in the activity base: one lazily created toast per duration, with its text
     * replaced and re-centred on each call.
     */
    Toast toastShort,toastLong;
    public  Toast showShortToast(String str) {
        if (toastShort == null) {
            toastShort = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(str);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }

    public  Toast showLongToast(String str) {
        if (toastLong == null) {
            toastLong = Toast.makeText(getActivity(), str, Toast.LENGTH_LONG);
        } else {
            toastLong.setText(str);
            toastLong.setDuration(Toast.LENGTH_LONG);
        }
        toastLong.setGravity(Gravity.CENTER, 0, 0);
        toastLong.show();
        return toastLong;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, the callback only logs its arrival.
        LogUtils.e("回调","回调了么");
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity is null once the fragment is detached, so the transition is skipped rather
        // than throwing.
        if(getActivity()!=null) {
            getActivity().overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if(getActivity()!=null) {
            getActivity().overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true consumes every touch on the root view.
        return true;
    }
}
