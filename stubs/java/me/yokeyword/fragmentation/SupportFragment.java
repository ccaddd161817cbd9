/*
 * Stand-in for the Fragmentation library (not served at a support-era version): a support Fragment
 * with a fragment stack. Every operation is a real transaction on the (child) FragmentManager,
 * committed with commitAllowingStateLoss and executed at once, except pops, which are posted to the
 * main thread as the library does (code after pop()/popTo() still runs on its views). A fragment is
 * tagged with its class name, stacked fragments are added to the caller's container and the caller
 * is hidden, with a back-stack entry named by the class name (pop/popTo undo it). No animations.
 * onSupportVisible/onSupportInvisible follow resume/pause, hide/show and the parent's visibility;
 * onEnterAnimationEnd comes at the first onResume (after the view is created).
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    // 宿主 Activity (onAttach 时赋值); public: 包外的 Kotlin 类 GpsMonitorListener 也读 fragment._mActivity
    public FragmentActivity _mActivity;

    private boolean mSupportVisible;
    private boolean mEnterAnimEnded;
    private Bundle mSavedState;

    // startForResult: 打开者、请求码、结果 (本 Fragment 被移除时交给打开者)
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mEnterAnimEnded) {
            mEnterAnimEnded = true;
            onEnterAnimationEnd(mSavedState);
        }
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 被 pop 移除时 (而非随 Activity 销毁) 把结果交给打开者
        if (mResultTarget != null && isRemoving() && mResultTarget.isAdded()) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
        mResultTarget = null;
    }

    /** Fragment 的进入动画结束 (无动画: 第一次 onResume 时) */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** 对用户可见时 */
    public void onSupportVisible() {
    }

    /** 对用户不可见时 */
    public void onSupportInvisible() {
    }

    /** 返回键: 返回 true 表示已处理, false 交给上层 (父 Fragment, 再到 Activity 出栈) */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        String tag = toFragment.getClass().getName();
        fm.beginTransaction().add(getId(), toFragment, tag).hide(this)
                .addToBackStack(tag).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        if (getFragmentManager() != null) getFragmentManager().popBackStack();
    }

    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    /** 出栈到 targetClass 那一层; includeTargetFragment 为 true 时它也出栈 */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (getFragmentManager() != null) popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /** 加入多个同级根 Fragment, 只显示 showPosition 那个 */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** 显示 showFragment, 隐藏 hideFragment (同一个子 FragmentManager 里) */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        FragmentManager fm = getChildFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null) ft.hide(hideFragment);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return getFragmentManager() == null ? null : find(getFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        View view = getView() != null ? getView() : (_mActivity != null ? _mActivity.getCurrentFocus() : null);
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---- 可见性 ----

    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null || (parent instanceof SupportFragment
                ? ((SupportFragment) parent).mSupportVisible : parent.isVisible() && parent.getUserVisibleHint());
        setSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void setSupportVisible(boolean visible) {
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) onSupportVisible(); else onSupportInvisible();
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).updateVisible();
        }
    }

    // ---- Activity 与 Fragment 共用 ----

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        fm.beginTransaction().add(containerId, toFragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    static void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        fm.popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    @SuppressWarnings("unchecked")
    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? (T) f : null;
    }

    /** 最上层可见的 SupportFragment (向子 FragmentManager 递归) */
    static SupportFragment activeFragment(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                SupportFragment child = activeFragment(f.getChildFragmentManager());
                return child != null ? child : (SupportFragment) f;
            }
        }
        return null;
    }

    /** 从 fragment 起向父 Fragment 逐层询问 onBackPressedSupport */
    static boolean dispatchBackPressed(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) return true;
        }
        return false;
    }
}
