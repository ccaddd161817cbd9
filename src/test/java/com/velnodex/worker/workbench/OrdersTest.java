/*
 * Walks orders through the tabs of MainActivity's order list fragment. An order is grabbed on the
 * grab tab, waits on the confirm tab, then moves to the serving tab, where a served order's detail
 * leads to its wage, complaint and contract screens. Each test signs up a distinct mobile number
 * and approves its ID card. Some tests turn on taking orders through the backend's user info
 * before the activity starts, the first does it by tapping the switch, and servingRow prepares an
 * already served order instead. Tabs are found by class with child(), and results are read from
 * views, toasts and the backend's order data.
 */
package com.velnodex.worker.workbench;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.fragment.LoadUrlFragment;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.MainWorkFragment;
import com.velnodex.worker.ui.fragment.MainWorkListFragment;
import com.velnodex.worker.ui.workbench.fragment.ComplaintsFragment;
import com.velnodex.worker.ui.workbench.fragment.OrderGrabFragment;
import com.velnodex.worker.ui.workbench.fragment.OrderMakesureFragment;
import com.velnodex.worker.ui.workbench.fragment.OrderServiceingFragment;
import com.velnodex.worker.ui.workbench.fragment.SendEmailFragment;
import com.velnodex.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.velnodex.worker.ui.workbench.fragment.ServiceItemDetailFragment;
import com.velnodex.worker.ui.workbench.fragment.WageFragment;
import com.velnodex.worker.ui.workbench.fragment.WageTimeFragment;

import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.ResumeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order tabs: grab an order (by hand, automatically, or asked to verify first), wait for the client, serve it, its
 * detail, wage (monthly, per time), complaint and contract.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void aGrabbedOrderWaitsForTheClientThenIsServed() throws Exception {
        ResumeApi.review(TestBackend.worker("13800138001").getData().getId(), "idcard", true);
        MainActivity main = TestBackend.start(MainActivity.class, null);
        MainFragment home = main.findFragment(MainFragment.class);
        View work = home.findChildFragment(MainWorkFragment.class).getView();
        RadioButton open = work.findViewById(R.id.rb_order_open);
        // Pressed state is set only around the click, as during a finger tap; the switch is
        // checked once TestBackend.run(2000) has been called.
        open.setPressed(true);
        open.performClick();
        open.setPressed(false);
        TestBackend.run(2000);
        assertTrue(open.isChecked());

        TestBackend.click(work, "去接单");
        MainWorkListFragment list = home.findChildFragment(MainWorkListFragment.class);
        assertFalse(list.isHidden());
        // Grabbing the 育儿嫂 order puts it on the confirm tab, whose title then counts one.
        TestBackend.clickInRow(child(list, OrderGrabFragment.class).getView(), "育儿嫂", "抢单");
        TestBackend.click(null, "知道了");
        assertTrue(TestBackend.shows(list.getView(), "待确认(1)"));
        View waiting = child(list, OrderMakesureFragment.class).getView();
        // The waiting row shows a non-empty time for the client's confirmation, and the detail
        // screen shows that section too.
        assertFalse(((TextView) waiting.findViewById(R.id.wait_makesure_time_text)).getText().toString().isEmpty());
        TestBackend.clickInRow(waiting, "育儿嫂", "查看详情");
        View detail = main.findFragment(ServiceItemDetailFragment.class).getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        main.onBackPressed();

        // After 2.5 s more and a pull-to-refresh, the serving tab shows the client's confirmation
        // and counts one order.
        TestBackend.run(2500);
        View serving = child(list, OrderServiceingFragment.class).getView();
        ((SmartRefreshLayout) serving.findViewById(R.id.smartrefreshlayout)).autoRefresh();
        TestBackend.run(2000);
        assertTrue(TestBackend.shows(serving, "雇主已确认，请按约定时间上门服务"));
        assertTrue(TestBackend.shows(list.getView(), "服务中(1)"));
    }

    @Test
    public void anAutoGrabbedOrderAsksTheWorkerToConfirmIt() throws Exception {
        ResumeApi.review(TestBackend.worker("13800138010").getData().getId(), "idcard", true);
        TestBackend.request(HttpUtils.ADD_SERVE, "cateid", "9", "price", "300", "units", "1", "isrecom", "1"); // 育儿嫂, auto-grab on
        TestBackend.request(HttpUtils.GET_USERINFO, "isreorder", "1");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        MainFragment home = main.findFragment(MainFragment.class);
        TestBackend.click(home.findChildFragment(MainWorkFragment.class).getView(), "去接单");
        MainWorkListFragment list = home.findChildFragment(MainWorkListFragment.class);
        // With auto-grab on, the matching order is already on the confirm tab without any 抢单 tap,
        // and the worker confirms it there.
        assertTrue(TestBackend.shows(list.getView(), "待确认(1)"));
        TestBackend.clickInRow(child(list, OrderMakesureFragment.class).getView(), "育儿嫂", "确认");
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkerWhoseIdCardIsNoLongerApprovedIsAskedToVerifyToGrab() throws Exception {
        String id = TestBackend.worker("13800138011").getData().getId();
        ResumeApi.review(id, "idcard", true);
        TestBackend.request(HttpUtils.GET_USERINFO, "isreorder", "1");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        MainFragment home = main.findFragment(MainFragment.class);
        TestBackend.click(home.findChildFragment(MainWorkFragment.class).getView(), "去接单");
        // The ID card is refused only after the grab list is shown, so the refusal surfaces at the
        // 抢单 tap and leads to the verification screen.
        ResumeApi.review(id, "idcard", false, "证件已过期");
        TestBackend.clickInRow(child(home.findChildFragment(MainWorkListFragment.class), OrderGrabFragment.class).getView(), "育儿嫂", "抢单");
        TestBackend.click(null, "去认证");
        assertEquals(IntroduceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderShownAgainGoesOnWithTheTimeThatIsLeft() throws Exception {
        ResumeApi.review(TestBackend.worker("13800138012").getData().getId(), "idcard", true);
        TestBackend.request(HttpUtils.GET_USERINFO, "isreorder", "1");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        MainFragment home = main.findFragment(MainFragment.class);
        TestBackend.click(home.findChildFragment(MainWorkFragment.class).getView(), "去接单");
        RecyclerView orders = child(home.findChildFragment(MainWorkListFragment.class), OrderGrabFragment.class).getView()
                .findViewById(R.id.recycleview_order);
        // 1000 s of the 3000 s go by, then the row is bound again, as when it is scrolled off and back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1000));
        orders.getAdapter().notifyDataSetChanged();
        TextView countdown = TestBackend.row(orders).findViewById(R.id.countdown_text);
        shadowOf(Looper.getMainLooper()).idle();
        String[] left = countdown.getText().toString().split(":");
        // The label reads minutes:seconds, so "33:20" is 33 × 60 + 20 = 2000, the largest value
        // allowed.
        assertTrue(Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]) <= 2000);
        // once the time is up the order stays closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2001));
        orders.getAdapter().notifyDataSetChanged();
        assertFalse(TestBackend.row(orders).findViewById(R.id.makesure_text).isEnabled());
    }

    /**
     * Returns the first child fragment of the class in the parent's child manager. If none is
     * attached, it fails the test with an AssertionError naming the class instead of returning
     * null.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Opens the served order's row (7001, 育儿嫂) on the 服务中 tab and taps text in it. */
    private static MainActivity servingRow(String mobile, String text) throws Exception {
        return servingRow(mobile, "7001", "育儿嫂", text);
    }

    /**
     * Approves the ID card, has the backend mark the order as served, starts the main screen,
     * opens the order tabs, and taps the text in the serving tab's row with the matching label.
     * Returns the activity so the test can find the fragment the tap opened.
     */
    private static MainActivity servingRow(String mobile, String order, String row, String text) throws Exception {
        ResumeApi.review(TestBackend.worker(mobile).getData().getId(), "idcard", true);
        TestBackend.serving(order);
        MainActivity main = TestBackend.start(MainActivity.class, null);
        MainFragment home = main.findFragment(MainFragment.class);
        TestBackend.click(home.findChildFragment(MainWorkFragment.class).getView(), "去接单");
        TestBackend.clickInRow(child(home.findChildFragment(MainWorkListFragment.class), OrderServiceingFragment.class).getView(), row, text);
        return main;
    }

    @Test
    public void theWageIsShownAndConfirmed() throws Exception {
        MainActivity main = servingRow("13800138003", "查看详情");
        TestBackend.click(main.findFragment(ServiceDetailFragment.class).getView(), "确认工资");
        View wage = main.findFragment(WageFragment.class).getView();
        // Order 7001 is 26 days at 300, so the monthly wage reads ¥7800元.
        assertTrue(TestBackend.shows(wage, "¥7800元"));
        TestBackend.click(wage, "确认工资");
        TestBackend.click(null, "确定");
        TestBackend.click(null, "确认");
        // After both dialogs, the order appears in the backend's type 4 order list.
        assertTrue(TestBackend.request(HttpUtils.GET_ORDER_LIST, "type", "4", "page", "1", "limit", "20").getAsJsonObject().get("data").toString().contains("\"id\":\"7001\""));
    }

    @Test
    public void aPerTimeWageReadsAsAPrice() throws Exception {
        MainActivity main = servingRow("13800138008", "7002", "保洁", "查看详情"); // 60元/次
        TestBackend.click(main.findFragment(ServiceDetailFragment.class).getView(), "确认工资");
        View wage = main.findFragment(WageTimeFragment.class).getView();
        TextView price = wage.findViewById(R.id.ordyovertime_text);
        assertEquals("60元", price.getText().toString());
        // The per-time order shows its unit price of 60, and the label beside it, the first child
        // of the price view's parent, reads 单价：.
        assertEquals("单价：", ((TextView) ((ViewGroup) price.getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void aComplaintWithAPhotoIsFiled() throws Exception {
        MainActivity main = servingRow("13800138004", "查看详情");
        View detail = main.findFragment(ServiceDetailFragment.class).getView();
        TestBackend.click(detail, "申诉");
        View form = main.findFragment(ComplaintsFragment.class).getView();
        TestBackend.click(form, "其他");
        ((EditText) form.findViewById(R.id.reason_edit)).setText("雇主拖欠工资");
        form.findViewById(R.id.iv_img).performClick();
        TestBackend.click(null, "从相册选择");
        TestBackend.pick(main, TestBackend.photo("complaint"));
        TestBackend.click(form, "提交");
        TestBackend.click(null, "好的");
        // The complaint is read back from the order detail's first appeal: its reason, and the one
        // picture from the single gallery pick.
        JsonObject appeal = TestBackend.request(HttpUtils.GET_ORDER_DETAIL, "orderid", "7001").getAsJsonObject().getAsJsonArray("appealdata").get(0).getAsJsonObject();
        assertEquals("其他", appeal.get("reason").getAsString());
        assertEquals(1, appeal.getAsJsonArray("reapic").size());
        // its record shows in the order's detail as soon as it comes back
        assertTrue(TestBackend.shows(detail, "申诉理由为：【其他】雇主拖欠工资"));
        assertFalse(TestBackend.shows(detail, "申诉结果")); // not decided yet
    }

    @Test
    public void aComplaintWithoutAReasonIsNotSent() throws Exception {
        MainActivity main = servingRow("13800138005", "申诉");
        TestBackend.click(main.findFragment(ComplaintsFragment.class).getView(), "提交");
        // Without a chosen reason the form toasts, and the backend holds no appeal for order 7001.
        assertEquals("请选择申诉理由", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestBackend.request(HttpUtils.GET_ORDER_DETAIL, "orderid", "7001").getAsJsonObject().getAsJsonArray("appealdata").size());
    }

    @Test
    public void theContractIsSentByEmail() throws Exception {
        MainActivity main = servingRow("13800138007", "查看详情");
        main.findFragment(ServiceDetailFragment.class).getView().findViewById(R.id.service_contract_linear).performClick();
        TestBackend.run(1500);
        // The top-right action on the contract page opens the e-mail form.
        main.findFragment(LoadUrlFragment.class).getView().findViewById(R.id.title_right_linear).performClick();
        TestBackend.run(1000);
        View mail = main.findFragment(SendEmailFragment.class).getView();
        ((EditText) mail.findViewById(R.id.email_edit)).setText("worker@example.com");
        TestBackend.click(mail, "发送");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // A successful send toasts and closes the e-mail form.
        assertNull(main.findFragment(SendEmailFragment.class));
    }
}
