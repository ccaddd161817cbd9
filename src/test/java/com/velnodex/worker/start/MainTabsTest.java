/*
 * Checks which child fragment of the main fragment is shown as the bottom bar is tapped, first for
 * a guest and then after login. Each tap is matched by its label, and the first three tabs swap
 * the visible child. For a guest, the fourth tab instead launches the login screen, leaves the
 * third tab selected and keeps the mine fragment hidden. After a login and a posted
 * LoginSuccessEvent, the same tap shows the mine fragment.
 */
package com.velnodex.worker.start;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.MainWorkFragment;
import com.velnodex.worker.ui.fragment.MainWorkListFragment;
import com.velnodex.worker.ui.fragment.SchoolFragment;
import com.velnodex.worker.ui.fragment.TempMineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's bottom bar switches its four tabs; the fourth asks a guest to log in first. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void theBottomBarSwitchesTheFourTabs() throws Exception {
        TestBackend.worker(null);
        MainActivity main = TestBackend.start(MainActivity.class, null);
        MainFragment home = main.findFragment(MainFragment.class);
        assertFalse(home.findChildFragment(MainWorkFragment.class).isHidden());

        TestBackend.click(home.mBottomBar, "找工作");
        assertFalse(home.findChildFragment(MainWorkListFragment.class).isHidden());
        assertTrue(home.findChildFragment(MainWorkFragment.class).isHidden());
        TestBackend.click(home.mBottomBar, "商学院");
        assertFalse(home.findChildFragment(SchoolFragment.class).isHidden());
        TestBackend.click(home.mBottomBar, "个人中心");
        TestBackend.started(LoginActivity.class);
        // Index 2 is the third tab, still selected after the refused tap on the fourth.
        assertTrue(home.mBottomBar.getItem(2).isSelected());
        assertTrue(home.findChildFragment(TempMineFragment.class).isHidden());

        // The stored login is followed by a posted login event and 1500 ms of queued work before
        // the fourth tab is tapped again.
        TestBackend.login(main, "13900000021");
        EventBus.getDefault().post(new LoginSuccessEvent());
        TestBackend.run(1500);
        TestBackend.click(home.mBottomBar, "个人中心");
        assertFalse(home.findChildFragment(TempMineFragment.class).isHidden());
        TestBackend.click(home.mBottomBar, "首页");
        assertFalse(home.findChildFragment(MainWorkFragment.class).isHidden());
    }
}
