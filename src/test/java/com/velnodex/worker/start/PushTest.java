package com.velnodex.worker.start;

import android.content.Intent;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.ui.activity.MyreceiveActivity;
import com.velnodex.worker.ui.activity.WebDetailActivity;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.workbench.fragment.ServiceDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tapped push: the push service opens MyreceiveActivity with its extra, which hands it to the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ActivityController<MainActivity> main;

    private void push(String type, String parameters) throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MyreceiveActivity.class);
        tap.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\",\"parameters\":" + parameters + "}");
        tap.putExtra("frontDesk", true);
        assertTrue(Robolectric.buildActivity(MyreceiveActivity.class, tap).setup().get().isFinishing());
        Intent toMain = TestBackend.started(MainActivity.class);
        assertTrue(toMain.getBooleanExtra("notifyClick", false));
        main.newIntent(toMain);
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
        push("13", "{}");
        assertNull(main.get().findFragment(ServiceDetailFragment.class));
        assertTrue(tab(0));
        push("9", "{\"orderid\":\"7\"}");
        assertNotNull(main.get().findFragment(ServiceDetailFragment.class));
        push("100", "{\"type\":\"130\"}");
        assertNull(main.get().findFragment(ServiceDetailFragment.class));
        assertTrue(tab(1));
        push("200", "{\"type\":\"202\",\"url\":\"" + host + "h5/notice\",\"title\":\"公告\"}");
        assertEquals(host + "h5/notice", TestBackend.started(WebDetailActivity.class).getStringExtra("loadurl"));
        push("100", "{\"type\":\"147\"}");
        TestBackend.started(LoginActivity.class);
    }
}
