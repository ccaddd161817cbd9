/*
 * Sends push broadcasts to the app and follows where each lands on a running main screen. The push
 * helper fires a notification-opened broadcast whose JSON carries a type and its parameters, and
 * checks that MyreceiveActivity was launched flagged as front desk. It then builds that activity,
 * sees it finish and launch the main screen flagged as a notification click, and delivers that
 * intent to the existing main screen through its controller. The main field must be set up before
 * push is called, and each check reads the tab or fragment state left by the push just sent.
 */
package com.velnodex.worker.start;

import android.content.Intent;
import android.view.View;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.ui.activity.MyreceiveActivity;
import com.velnodex.worker.ui.activity.WebDetailActivity;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.MainWorkListFragment;
import com.velnodex.worker.ui.workbench.fragment.ServiceDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.ResumeApi;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The push service's broadcasts to the app's receiver: a tapped notification opens MyreceiveActivity with its extra,
 * which hands it to the running main screen; a message reaches the screens that wait for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Kept as a controller, not an activity, so newIntent can hand later intents to the same
     * running instance.
     */
    private ActivityController<MainActivity> main;

    private void push(String type, String parameters) throws Exception {
        TestBackend.push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"" + type + "\",\"parameters\":" + parameters + "}");
        TestBackend.run(100);
        Intent tap = TestBackend.started(MyreceiveActivity.class);
        assertTrue(tap.getBooleanExtra("frontDesk", false));
        // Building MyreceiveActivity with the tapped intent yields the main-screen intent read
        // next; the activity must finish right after setup.
        assertTrue(Robolectric.buildActivity(MyreceiveActivity.class, tap).setup().get().isFinishing());
        Intent toMain = TestBackend.started(MainActivity.class);
        assertTrue(toMain.getBooleanExtra("notifyClick", false));
        main.newIntent(toMain);
        // 1000 ms lets the main screen's queued handling of the push run before the caller checks
        // tabs or fragments.
        TestBackend.run(1000);
    }

    private boolean tab(int position) {
        return main.get().findFragment(MainFragment.class).mBottomBar.getItem(position).isSelected();
    }

    @Test
    public void eachRoutedTypeReachesItsScreen() throws Exception {
        String host = TestBackend.host();
        TestBackend.worker(null);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.run(1500);

        push("3", "{}");
        TestBackend.started(IntroduceActivity.class);
        push("5", "{}");
        assertTrue(tab(1));
        push("11", "{\"orderid\":\"7\"}");
        assertTrue(tab(0));
        push("22", "{\"orderid\":\"7\"}");
        assertNotNull(main.get().findFragment(ServiceDetailFragment.class));
        // Type 13 must close the detail page opened by type 22 and return to the first tab.
        push("13", "{}");
        assertNull(main.get().findFragment(ServiceDetailFragment.class));
        assertTrue(tab(0));
        push("9", "{\"orderid\":\"7\"}");
        assertNotNull(main.get().findFragment(ServiceDetailFragment.class));
        // Type 100 routes by its nested type: 130 selects the second tab, while 147 further down
        // launches the login screen.
        push("100", "{\"type\":\"130\"}");
        assertNull(main.get().findFragment(ServiceDetailFragment.class));
        assertTrue(tab(1));
        // The notice address is built from the returned host, and the web screen must receive it
        // unchanged as loadurl.
        push("200", "{\"type\":\"202\",\"url\":\"" + host + "h5/notice\",\"title\":\"公告\"}");
        assertEquals(host + "h5/notice", TestBackend.started(WebDetailActivity.class).getStringExtra("loadurl"));
        push("100", "{\"type\":\"147\"}");
        TestBackend.started(LoginActivity.class);
    }

    /** The back office's message that the worker's verification changed: the 找工作 tab shows the orders to grab. */
    @Test
    public void anApprovalMessageShowsTheOrdersToGrab() throws Exception {
        String id = TestBackend.worker("13800002201").getData().getId();
        MainActivity screen = TestBackend.start(MainActivity.class, null);
        View work = screen.findFragment(MainFragment.class).findChildFragment(MainWorkListFragment.class).getView();
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_no_auth).getVisibility());
        ResumeApi.review(id, "idcard", true);
        // Sent after the ID card review is approved, the type 3 message must make the already
        // built work list show the order pager instead of the no-verification panel.
        TestBackend.push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"3\",\"parameters\":{}}");
        TestBackend.run(1500);
        assertEquals(View.VISIBLE, work.findViewById(R.id.order_viewpager).getVisibility());
    }
}
