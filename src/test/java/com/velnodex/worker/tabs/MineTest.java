package com.velnodex.worker.tabs;

import android.content.Intent;
import android.view.View;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.FollowPublicAccountActivity;
import com.velnodex.worker.ui.activity.SchoolDetailActivity;
import com.velnodex.worker.ui.mine.fragment.EvaluateFragment;
import com.velnodex.worker.ui.mine.fragment.MineGuanyuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velnodex.worker.tabs.Tabs.click;
import static com.velnodex.worker.tabs.Tabs.idle;
import static com.velnodex.worker.tabs.Tabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: the profile from the stand-in, and its entries (about, evaluations, account, courses). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void profileAndEntries() throws Exception {
        MainActivity a = Tabs.mineTab("13800000501");
        View mine = Tabs.mineView();
        assertEquals("用户0501", text(mine, R.id.name_text));
        assertEquals("13800000501", text(mine, R.id.phone_text));
        assertEquals("1分", text(mine, R.id.tv_introduce_progress));

        click(mine, R.id.mine_linear);
        View about = a.findFragment(MineGuanyuFragment.class).getView();
        assertEquals("关于我们", text(about, R.id.title_text));
        assertTrue(text(about, R.id.version_text).startsWith("版本"));
        a.onBackPressed();
        idle();

        click(mine, R.id.evaluate_linear);
        BaseX5WebView page = a.findFragment(EvaluateFragment.class).getView().findViewById(R.id.webviews);
        assertTrue(page.getUrl().startsWith(HttpUtils.HOST + "h5/evaluate?id="));
        a.onBackPressed();
        idle();

        click(mine, R.id.qrcode_linear);
        assertEquals(FollowPublicAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(mine, R.id.my_course_linear);
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(HttpUtils.SCHOOL_MY, course.getStringExtra("schoolUrl"));
    }
}
