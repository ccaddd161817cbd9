/*
 * Opens the fourth tab for a logged-in worker and checks its profile fields and entries. The tab
 * is selected by posting a CurremtItemEvent with MainFragment.FOURTH rather than by tapping the
 * bar, and each later step waits 1500 ms for queued work. The name, phone and progress texts come
 * from the profile served for the number. About and evaluations open fragments on the same
 * activity, each closed with back before the next entry is tapped, while the public-account and
 * course entries launch activities.
 */
package com.velnodex.worker.tabs;

import android.content.Intent;
import android.view.View;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.event.CurremtItemEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.FollowPublicAccountActivity;
import com.velnodex.worker.ui.activity.SchoolDetailActivity;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.TempMineFragment;
import com.velnodex.worker.ui.mine.fragment.EvaluateFragment;
import com.velnodex.worker.ui.mine.fragment.MineGuanyuFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velnodex.worker.TestBackend.click;
import static com.velnodex.worker.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: the profile from the stand-in, and its entries (about, evaluations, account, courses). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void profileAndEntries() throws Exception {
        MainActivity a = TestBackend.mainScreen("13800000501");
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.FOURTH));
        TestBackend.run(1500);
        View mine = MainActivity.mMainFragment.findChildFragment(TempMineFragment.class).getView();
        // The expected name ends with the number's last four digits, 0501.
        assertEquals("用户0501", text(mine, R.id.name_text));
        assertEquals("13800000501", text(mine, R.id.phone_text));
        assertEquals("1分", text(mine, R.id.tv_introduce_progress));

        click(mine, R.id.mine_linear);
        View about = a.findFragment(MineGuanyuFragment.class).getView();
        assertEquals("关于我们", text(about, R.id.title_text));
        assertTrue(text(about, R.id.version_text).startsWith("版本"));
        // Back and 1500 ms of queued work pop the about fragment before the next entry is clicked.
        a.onBackPressed();
        TestBackend.run(1500);

        click(mine, R.id.evaluate_linear);
        BaseX5WebView page = a.findFragment(EvaluateFragment.class).getView().findViewById(R.id.webviews);
        // Only the start of the address is fixed here; the id that follows it is not checked.
        assertTrue(page.getUrl().startsWith(HttpUtils.HOST + "h5/evaluate?id="));
        a.onBackPressed();
        TestBackend.run(1500);

        click(mine, R.id.qrcode_linear);
        assertEquals(FollowPublicAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(mine, R.id.my_course_linear);
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course entry passes the my-courses address as schoolUrl rather than loadurl.
        assertEquals(HttpUtils.SCHOOL_MY, course.getStringExtra("schoolUrl"));
    }
}
