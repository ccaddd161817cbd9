/*
 * Drives a category choice on two screens for freshly logged-in numbers and checks what the choice
 * changes. The first test picks the second of four list entries on the chooser and confirms. It
 * then builds the intention screen from the intent the chooser launched, checks that its
 * attributes follow the chosen entry, and reads the saved flag back twice. The second test picks
 * on the main screen's panel and checks that the panel hides. It also checks that the main
 * fragment is found and held in the static field, and that the intention screen is launched again
 * on a new start.
 */
package com.velnodex.worker.start;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.ui.activity.ChooseServiceActivity;
import com.velnodex.worker.ui.activity.introduce.OrderIntentionActivity;
import com.velnodex.worker.ui.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * A new user chooses a service category: on the screen after login (the intention screen then offers that category's
 * attributes), or on the main screen's panel (until an intention is saved, each start asks for it).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void aNewUserChoosesACategoryAfterLogin() throws Exception {
        TestBackend.worker(null);
        TestBackend.login(RuntimeEnvironment.getApplication(), "13900000011");
        // Started with no intent; the list holds four categories, so getChildAt(1) is the second
        // row, and the click matches it by its label.
        ChooseServiceActivity choose = TestBackend.start(ChooseServiceActivity.class, null);
        RecyclerView list = choose.findViewById(R.id.recycleview);
        assertEquals(4, list.getAdapter().getItemCount());
        TestBackend.click(list.getChildAt(1), "育儿嫂");
        TestBackend.click(choose.getWindow().getDecorView(), "确定");

        OrderIntentionActivity intention = TestBackend.start(OrderIntentionActivity.class, TestBackend.started(OrderIntentionActivity.class));
        // Both checks read the intention screen's whole window: an attribute of the chosen
        // category must be present and one from another category absent.
        assertNotNull(TestBackend.find(intention.getWindow().getDecorView(), "辅食制作"));
        assertNull(TestBackend.find(intention.getWindow().getDecorView(), "做饭"));
        // The flag is checked in the user kept in the app's config and in the data a fresh login
        // for the same number returns, so both copies must say "true".
        assertEquals("true", AppConfig.getAppConfig(choose).getUser().getData().getIscate());
        assertEquals("true", TestBackend.login(choose, "13900000011").getData().getIscate());
    }

    @Test
    public void theMainScreenAsksForTheCategoryFirstThenShowsTheTabs() throws Exception {
        TestBackend.worker(null);
        TestBackend.login(RuntimeEnvironment.getApplication(), "13900000012");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cate_linear).getVisibility());
        TestBackend.click(((RecyclerView) main.findViewById(R.id.recycleview)).getChildAt(0), "月嫂");
        TestBackend.click(main.getWindow().getDecorView(), "确定");

        assertEquals(View.GONE, main.findViewById(R.id.cate_linear).getVisibility());
        assertNotNull(main.findFragment(MainFragment.class));
        // The fragment found through the activity must be the very instance in the static field
        // that other screens use to push pages.
        assertSame(main.findFragment(MainFragment.class), MainActivity.mMainFragment);
        TestBackend.started(OrderIntentionActivity.class);
        TestBackend.start(MainActivity.class, null);
        TestBackend.started(OrderIntentionActivity.class);
    }
}
