/*
 * Gives the app's activities shared setup and behaviour. On creation it caches the application
 * context, the configuration and the stored login data, and registers the activity in
 * AtyContainer. It then builds the progress dialog and calls the initView, initData and
 * setListener hooks, in that order, for subclasses to fill. On resume and pause it reports page
 * start and end to two analytics SDKs. It also pins the font scale, reuses one short and one long
 * toast, and plays slide animations on every start and finish. If the activity is recreated from
 * saved state, it sends the user to LoadingActivity in a fresh task.
 */
package com.velnodex.worker.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.LoadingActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.utils.AtyContainer;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.view.CustomProgress;
import com.velnodex.worker.view.MToast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity{
    protected static final String TAG = "BaseActivity";

    public Context mContext;
    public AppContext mAppContext;
    public AppConfig mConfig;
    public LoginBean mLoginBean;
    private PopupWindow mPopupWindow;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The cast requires the manifest's application class to be AppContext; any other
        // application class throws ClassCastException here, before any subclass code runs.
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mLoginBean = mConfig.getUser();
        AtyContainer.getInstance().addActivity(this);
        // This assumes getUser returned non-null; a null user throws NullPointerException at this
        // toString call.
        LogUtils.e("mLoginBean",mLoginBean.toString()+"--");
        // The dialog is built before the three hooks, so a subclass may call showProgressDialog
        // from initView or initData.
        initDialog();
        initView();
        initData();
        setListener();
        // A non-null bundle means the system is recreating this activity. The subclass hooks above
        // have still run, and then a new task is started at LoadingActivity; CLEAR_TASK finishes
        // the activities already in that task.
        if (null != savedInstanceState) {
            Intent intent = new Intent(this, LoadingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * 初始化发送数据对话框
     */
    private void initDialog() {
        // The progress layout is inflated without a parent, and Glide then loads the animated
        // progress drawable into its image view.
        View popupWindow_view = View.inflate(this, R.layout.progress_dialog, null);
        ImageView iv_dialog = (ImageView) popupWindow_view
                .findViewById(R.id.iv_dialog);
        Glide.with(mContext).load(R.drawable.ic_net_progress).into(iv_dialog);
        mProgressDialog = new Dialog(this, R.style.CustomDialog);
        // Value and mask are the same flag, so only the FLAG_ALT_FOCUSABLE_IM bit changes; it
        // inverts how the dialog window interacts with the input method.
        mProgressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mProgressDialog.setContentView(popupWindow_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Touches outside do not close the dialog, but the back key still can, because
        // setCancelable is left at its default.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    /**
     * 显示对话框
     */
    public void showProgressDialog() {
        // The isShowing check makes repeated calls a no-op. Any exception, such as a window
        // failure after the activity has gone, is swallowed so that callers never crash.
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
    public void closeProgressDialog() {
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
    private CustomProgress customProgress;

    @Override
    protected void onResume() {
        super.onResume();
        // The canonical class name serves as the page name, so each subclass is counted as a
        // separate page; onPause sends the matching onPageEnd.
        JAnalyticsInterface.onPageStart(mContext, this.getClass().getCanonicalName());
        LogUtils.e("统计",this.getClass().getCanonicalName());
        MobclickAgent.onResume(this);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // fontScale is forced to 1.0 on every call, so the system font-size setting never scales
        // this activity's text. updateConfiguration writes the change back into the returned
        // Resources.
        config.fontScale = 1.0f;
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(mContext, this.getClass().getCanonicalName());
        LogUtils.e("统计结束",this.getClass().getCanonicalName());
        MobclickAgent.onPause(this);
    }

    /**
     * Each duration has one Toast that is created lazily and then reused. A new message replaces
     * the text of the existing toast instead of queueing behind it, and every call re-centres it.
     */
    Toast toastShort,toastLong;
    public  Toast showShortToast(String str) {
        if (toastShort == null) {
            toastShort = Toast.makeText(this, str, Toast.LENGTH_SHORT);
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
            toastLong = Toast.makeText(this, str, Toast.LENGTH_LONG);
        } else {
            toastLong.setText(str);
            toastLong.setDuration(Toast.LENGTH_LONG);
        }
        toastLong.setGravity(Gravity.CENTER, 0, 0);
        toastLong.show();
        return toastLong;
    }
    protected void showText(String content, int gravity) {
        // This uses the application context rather than the activity.
        MToast toast = MToast.makeText(getApplicationContext(), content, 0);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start, including the LoadingActivity redirect in onCreate, gets the same slide-in
        // pair of animations.
        overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing uses a different pair: the entering screen stays still while this one slides out
        // to the right.
        overridePendingTransition(R.anim.no_slide, R.anim.slide_out_right);
    }
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();

        if (childFragments == null) return;

        for (Fragment childFragment : childFragments) {
            if (childFragment == null) continue;
            handleResult(childFragment, requestCode, resultCode, data);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed after super.onDestroy so that a dialog still on screen is dismissed
        // with its activity; the method's catch absorbs any failure.
        closeProgressDialog();
    }
}
