/*
 * Stand-in for the Fragmentation library (not served at a support-era version): an AppCompat
 * activity hosting a fragment stack in its support FragmentManager (see SupportFragment). Back:
 * the top visible fragment (deepest child first, then its parents) gets onBackPressedSupport; if
 * none takes it, the activity's onBackPressedSupport pops the stack, or finishes at its root.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (!SupportFragment.dispatchBackPressed(SupportFragment.activeFragment(getSupportFragmentManager()))) {
            onBackPressedSupport();
        }
    }

    /** 没有 Fragment 处理返回键时: 栈里多于一个则出栈, 否则关闭 Activity */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** 转场动画 (本替身不做动画) */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** 从栈顶 Fragment 打开 toFragment (加入同一容器) */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = fm.getFragments().size() - 1; i >= 0; i--) {
            if (fm.getFragments().get(i) instanceof SupportFragment) {
                ((SupportFragment) fm.getFragments().get(i)).start(toFragment);
                return;
            }
        }
    }

    public void pop() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportFragment.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }
}
