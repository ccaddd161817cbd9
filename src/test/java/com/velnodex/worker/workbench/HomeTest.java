/*
 * Checks the home (work) tab of MainActivity for workers set up on the backend before the activity
 * starts. The tab itself shows a city label, an order switch, a schedule range and recommended
 * needs. From it the test opens the city picker, the message list, the schedule calendar and the
 * points history. Each test approves the worker's ID card first and reads the tab through home(),
 * the MainWorkFragment inside MainFragment. Where the backend holds the state, results are also
 * checked by requesting it again.
 */
package com.velnodex.worker.workbench;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.CalendarScheduleBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.MainWorkFragment;
import com.velnodex.worker.ui.fragment.MainWorkListFragment;
import com.velnodex.worker.ui.workbench.adapter.ScheduleAdapter;
import com.velnodex.worker.ui.workbench.adapter.ScheduleCalendarAdapter;
import com.velnodex.worker.ui.workbench.fragment.CompetitivenessFragment;
import com.velnodex.worker.ui.workbench.fragment.IntegralFragment;
import com.velnodex.worker.ui.workbench.fragment.MessageFragment;
import com.velnodex.worker.ui.workbench.fragment.ScheduleFragment;
import com.velnodex.worker.ui.workbench.fragment.SelectCityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import backend.ResumeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab: recommended needs, the worker's city, messages, schedule, and the competitiveness's points. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Looked up anew on each call, so callers read the current view even after navigating away and
     * back.
     */
    private static View home(MainActivity main) {
        return main.findFragment(MainFragment.class).findChildFragment(MainWorkFragment.class).getView();
    }

    @Test
    public void recommendedNeedsShowAndLeadToTheOrderTabs() throws Exception {
        ResumeApi.review(TestBackend.worker("13900000031").getData().getId(), "idcard", true);
        // User info is set before MainActivity starts, so the home tab opens with this city and
        // with the open-orders switch checked.
        TestBackend.request(HttpUtils.GET_USERINFO, "cityid", "1", "isreorder", "1");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        View home = home(main);
        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_city_main)).getText().toString());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_order_open)).isChecked());
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The label must span from this month to the
        // month two ahead: month index 10 gives 11月 through 1月, across the year's end.
        String months = (c.get(Calendar.MONTH) + 1) + "月";
        c.add(Calendar.MONTH, 2);
        assertTrue(((TextView) home.findViewById(R.id.tv_schedule_month)).getText().toString().startsWith(months));
        assertTrue(((TextView) home.findViewById(R.id.tv_schedule_month)).getText().toString().endsWith((c.get(Calendar.MONTH) + 1) + "月"));
        assertTrue(TestBackend.shows(home, "育儿嫂"));

        // Tapping a need's address brings up the order list tab.
        TestBackend.click(home, "客户地址：朝阳区望京");
        assertFalse(main.findFragment(MainFragment.class).findChildFragment(MainWorkListFragment.class).isHidden());
    }

    @Test
    public void aServiceCityIsChosen() throws Exception {
        ResumeApi.review(TestBackend.worker("13900000032").getData().getId(), "idcard", true);
        MainActivity main = TestBackend.start(MainActivity.class, null);
        home(main).findViewById(R.id.ll_location).performClick();
        TestBackend.run(2000);
        View cities = main.findFragment(SelectCityFragment.class).getView();
        // no location without the permission; once it is granted, a tap on the label locates again
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        TestBackend.click(cities, "定位失败，请重新获取");
        assertEquals("北京市", ((TextView) cities.findViewById(R.id.cityname_text)).getText().toString());
        TestBackend.click(cities, "上海市");
        // The choice is saved in the backend's user info, the picker closes, and the home label
        // follows it.
        assertEquals("上海市", TestBackend.request(HttpUtils.GET_USERINFO).getAsJsonObject().get("cityname").getAsString());
        assertNull(main.findFragment(SelectCityFragment.class));
        assertEquals("上海市", ((TextView) home(main).findViewById(R.id.tv_city_main)).getText().toString());
    }

    @Test
    public void messagesAreReadOneThenAll() throws Exception {
        ResumeApi.review(TestBackend.worker("13900000033").getData().getId(), "idcard", true);
        MainActivity main = TestBackend.start(MainActivity.class, null);
        // A new worker has unread messages when the home tab opens.
        assertEquals(View.VISIBLE, home(main).findViewById(R.id.message_unread_text).getVisibility());
        home(main).findViewById(R.id.message_image).performClick();
        TestBackend.run(2000);
        View list = main.findFragment(MessageFragment.class).getView();
        TestBackend.clickInRow(list, "欢迎加入", "查看详情");
        // Opening one message leaves the type-1 sum at 1; 全部已读 then brings it to 0 and leaves no ●
        // marker in the list.
        assertEquals(1, TestBackend.request(HttpUtils.MESSAGE_LIST, "type", "1").getAsJsonObject().get("sum").getAsInt());
        TestBackend.click(list, "全部已读");
        assertEquals(0, TestBackend.request(HttpUtils.MESSAGE_LIST, "type", "1").getAsJsonObject().get("sum").getAsInt());
        assertFalse(TestBackend.shows(list, "●"));
    }

    @Test
    public void theScheduleMarksTheServedDays() throws Exception {
        ResumeApi.review(TestBackend.worker("13800138006").getData().getId(), "idcard", true);
        TestBackend.serving("7001");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        home(main).findViewById(R.id.ll_schedule).performClick();
        TestBackend.run(2000);
        View schedule = main.findFragment(ScheduleFragment.class).getView();
        android.support.v7.widget.RecyclerView pages = schedule.findViewById(R.id.calendar_recyclerview);
        List<CalendarScheduleBean> months = ((ScheduleCalendarAdapter) pages.getAdapter()).getData();
        // worked counts served days that lie inside each page's own month. paddingWorked counts
        // those on padding days borrowed from neighbouring months, and it must stay 0 so that no
        // day is marked on two pages.
        int worked = 0, paddingWorked = 0;
        for (CalendarScheduleBean month : months) {
            assertEquals(42, month.getData().size()); // six full weeks, padded with the months beside it
            for (CalendarScheduleBean.DataBean day : month.getData()) {
                if ("1".equals(day.getIswork())) {
                    if ("1".equals(day.getIsnormal())) worked++;
                    else paddingWorked++;
                }
            }
        }
        // The booking of order 7001 covers 26 days, and each is marked exactly once.
        assertEquals(26, worked);
        assertEquals(0, paddingWorked);
        // last month .. the later of next month and the booking's last month, across a year's end too
        Calendar c = Calendar.getInstance();
        int from = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) - 1;
        c.add(Calendar.DAY_OF_MONTH, 26);
        // Months are counted as year × 12 + zero-based month. With the clock in month index 11 of
        // year Y, from = 12Y + 10, and 26 days on falls in 12Y + 12, so to = from + 2. That gives
        // three pages, and the last page's month is (12Y + 12) % 12 + 1 = 1.
        int to = Math.max(from + 2, c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH));
        assertEquals(to - from + 1, months.size());
        assertEquals(to % 12 + 1, months.get(months.size() - 1).getMonth());

        // opens on this month with its booking listed, then pages back to last month and forth again
        List<?> bookings = ((ScheduleAdapter) ((android.support.v7.widget.RecyclerView) schedule.findViewById(R.id.recycleview)).getAdapter()).getData();
        assertEquals(1, bookings.size());
        // Page 1 is this month because the pages start at last month. Its previous button shows
        // last month, which has no booking, and page 0's next button comes back.
        pages.getLayoutManager().findViewByPosition(1).findViewById(R.id.before_text).performClick();
        TestBackend.run(2000);
        assertEquals(0, bookings.size());
        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.next_text).performClick();
        TestBackend.run(2000);
        assertEquals(1, bookings.size());
    }

    @Test
    public void thePointsHistoryLists() throws Exception {
        ResumeApi.review(TestBackend.worker("13900000035").getData().getId(), "idcard", true);
        TestBackend.serving("7001"); // a wage confirmed before the points were ever read keeps the sign-up bonus
        TestBackend.request(HttpUtils.SET_ORDER, "orderid", "7001", "type", "13", "confsala", "1");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        home(main).findViewById(R.id.ll_competitiveness).performClick();
        TestBackend.run(2000);
        TestBackend.click(main.findFragment(CompetitivenessFragment.class).getView(), "积分明细");
        View points = main.findFragment(IntegralFragment.class).getView();
        assertTrue(TestBackend.shows(points, "注册奖励"));
        // 10 points for signing up and 20 for the completed 育儿嫂 order.
        assertTrue(TestBackend.shows(points, "+10分"));
        assertTrue(TestBackend.shows(points, "完成订单：育儿嫂"));
        assertTrue(TestBackend.shows(points, "+20分"));
    }
}
