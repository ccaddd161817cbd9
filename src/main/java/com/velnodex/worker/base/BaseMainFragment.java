/*
 * Handles the back key for a root fragment that hosts child fragments. While the child back stack
 * holds more than one entry, back pops the top child. Otherwise the first press shows a toast and
 * starts a timer, and a second press within WAIT_TIME finishes this activity and every activity in
 * AtyContainer. The back-to-first listener reference is cleared on detach.
 */
package com.velnodex.worker.base;

import android.app.Activity;

import com.velnodex.worker.utils.AtyContainer;

public abstract class BaseMainFragment extends BaseFragment {
    protected OnBackToFirstListener _mBackToFirstListener;


    // 再点一次退出程序时间设置
    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than one child entry, the top child is popped so the bottom one remains; with
        // one or none, the exit logic runs.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            if(getChildFragmentManager().getBackStackEntryCount()>2){
                // 如果不是栈底的Fragment,则pop出上层Fragment
                popChild();
            }else{
                // 如果不是栈底的Fragment,则pop出上层Fragment
                popChild();
            }

        } else {
            // Example: a first press at 10000 ms stores TOUCH_TIME and shows the toast. A second
            // press at 11500 ms is 1500 ms later, within 2000, so the app exits. At 12500 ms the
            // gap would be 2500, so the timer resets and the toast shows again. Because TOUCH_TIME
            // starts at 0, the first press always shows the toast.
            if (System.currentTimeMillis() - TOUCH_TIME <= WAIT_TIME) {
                _mActivity.finish();
                AtyContainer.getInstance().finishAllActivity();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                showShortToast("再按一次退出程序");
            }
        }
        // Returning true in every branch stops the activity from handling back itself.
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
