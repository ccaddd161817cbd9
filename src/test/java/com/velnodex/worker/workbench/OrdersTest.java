package com.velnodex.worker.workbench;

import android.net.Uri;
import android.app.Activity;
import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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

    @Before
    public void reset() throws Exception {
        TestBackend.resetApp();
    }

    @Test
    public void aGrabbedOrderWaitsForTheClientThenIsServed() throws Exception {
        Run.user("13800138001");
        MainActivity main = Run.start();
        MainFragment home = main.findFragment(MainFragment.class);
        View work = home.findChildFragment(MainWorkFragment.class).getView();
        RadioButton open = work.findViewById(R.id.rb_order_open);
        open.setPressed(true);
        open.performClick();
        open.setPressed(false);
        TestBackend.run(2000);
        assertTrue(open.isChecked());

        Run.click(work, "去接单");
        MainWorkListFragment list = home.findChildFragment(MainWorkListFragment.class);
        assertFalse(list.isHidden());
        Run.clickInRow(Run.child(list, OrderGrabFragment.class).getView(), "育儿嫂", "抢单");
        Run.click(null, "知道了");
        assertTrue(Run.shows(list.getView(), "待确认(1)"));
        View waiting = Run.child(list, OrderMakesureFragment.class).getView();
        assertFalse(((TextView) waiting.findViewById(R.id.wait_makesure_time_text)).getText().toString().isEmpty());
        Run.clickInRow(waiting, "育儿嫂", "查看详情");
        View detail = main.findFragment(ServiceItemDetailFragment.class).getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_makesure_time_linear).getVisibility());
        main.onBackPressed();

        TestBackend.run(2500);
        View serving = Run.child(list, OrderServiceingFragment.class).getView();
        ((SmartRefreshLayout) serving.findViewById(R.id.smartrefreshlayout)).autoRefresh();
        TestBackend.run(2000);
        assertTrue(Run.shows(serving, "雇主已确认，请按约定时间上门服务"));
        assertTrue(Run.shows(list.getView(), "服务中(1)"));
    }

    @Test
    public void anAutoGrabbedOrderAsksTheWorkerToConfirmIt() throws Exception {
        Run.user("13800138010");
        Run.stand(HttpUtils.ADD_SERVE, "cateid", "9", "price", "300", "units", "1", "isrecom", "1"); // 育儿嫂, auto-grab on
        Run.stand(HttpUtils.GET_USERINFO, "isreorder", "1");
        MainActivity main = Run.start();
        MainFragment home = main.findFragment(MainFragment.class);
        Run.click(home.findChildFragment(MainWorkFragment.class).getView(), "去接单");
        MainWorkListFragment list = home.findChildFragment(MainWorkListFragment.class);
        assertTrue(Run.shows(list.getView(), "待确认(1)"));
        Run.clickInRow(Run.child(list, OrderMakesureFragment.class).getView(), "育儿嫂", "确认");
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkerWhoseIdCardIsNoLongerApprovedIsAskedToVerifyToGrab() throws Exception {
        Run.user("13800138011");
        Run.stand(HttpUtils.GET_USERINFO, "isreorder", "1");
        MainActivity main = Run.start();
        MainFragment home = main.findFragment(MainFragment.class);
        Run.click(home.findChildFragment(MainWorkFragment.class).getView(), "去接单");
        ResumeApi.review(Run.me.getData().getId(), "idcard", false, "证件已过期");
        Run.clickInRow(Run.child(home.findChildFragment(MainWorkListFragment.class), OrderGrabFragment.class).getView(), "育儿嫂", "抢单");
        Run.click(null, "去认证");
        assertEquals(IntroduceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the served order's row (7001, 育儿嫂) on the 服务中 tab and taps text in it. */
    private static MainActivity servingRow(String mobile, String text) throws Exception {
        return servingRow(mobile, "7001", "育儿嫂", text);
    }

    private static MainActivity servingRow(String mobile, String order, String row, String text) throws Exception {
        Run.user(mobile);
        Run.serving(order);
        MainActivity main = Run.start();
        MainFragment home = main.findFragment(MainFragment.class);
        Run.click(home.findChildFragment(MainWorkFragment.class).getView(), "去接单");
        Run.clickInRow(Run.child(home.findChildFragment(MainWorkListFragment.class), OrderServiceingFragment.class).getView(), row, text);
        return main;
    }

    @Test
    public void theServedOrdersDetailShowsItsNumberClientAndWage() throws Exception {
        View detail = servingRow("13800138002", "查看详情").findFragment(ServiceDetailFragment.class).getView();
        assertTrue(Run.shows(detail, "NO7001"));
        assertTrue(Run.shows(detail, "李女士"));
        assertTrue(Run.shows(detail, "服务中"));
        assertTrue(Run.shows(detail, "确认工资"));
    }

    @Test
    public void theWageIsShownAndConfirmed() throws Exception {
        MainActivity main = servingRow("13800138003", "查看详情");
        Run.click(main.findFragment(ServiceDetailFragment.class).getView(), "确认工资");
        View wage = main.findFragment(WageFragment.class).getView();
        assertTrue(Run.shows(wage, "¥7800元"));
        Run.click(wage, "确认工资");
        Run.click(null, "确定");
        Run.click(null, "确认");
        assertTrue(Run.stand(HttpUtils.GET_ORDER_LIST, "type", "4", "page", "1", "limit", "20").get("data").toString().contains("\"id\":\"7001\""));
    }

    @Test
    public void aPerTimeWageReadsAsAPrice() throws Exception {
        MainActivity main = servingRow("13800138008", "7002", "保洁", "查看详情"); // 60元/次
        Run.click(main.findFragment(ServiceDetailFragment.class).getView(), "确认工资");
        View wage = main.findFragment(WageTimeFragment.class).getView();
        TextView price = wage.findViewById(R.id.ordyovertime_text);
        assertEquals("60元", price.getText().toString());
        assertEquals("单价：", ((TextView) ((ViewGroup) price.getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void aComplaintWithAPhotoIsFiled() throws Exception {
        MainActivity main = servingRow("13800138004", "申诉");
        View form = main.findFragment(ComplaintsFragment.class).getView();
        Run.click(form, "其他");
        ((EditText) form.findViewById(R.id.reason_edit)).setText("雇主拖欠工资");
        form.findViewById(R.id.iv_img).performClick();
        Run.click(null, "从相册选择");
        File photo = File.createTempFile("complaint", ".jpg");
        new FileOutputStream(photo).write(new byte[]{1, 2, 3});
        Intent picker = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestBackend.run(500);
        Run.click(form, "提交");
        Run.click(null, "好的");
        JsonObject appeal = Run.stand(HttpUtils.GET_ORDER_DETAIL, "orderid", "7001").getAsJsonArray("appealdata").get(0).getAsJsonObject();
        assertEquals("其他", appeal.get("reason").getAsString());
        assertEquals(1, appeal.getAsJsonArray("reapic").size());
        // its record shows in the order's detail
        MainFragment home = main.findFragment(MainFragment.class);
        Run.clickInRow(Run.child(home.findChildFragment(MainWorkListFragment.class), OrderServiceingFragment.class).getView(), "育儿嫂", "查看详情");
        View detail = main.findFragment(ServiceDetailFragment.class).getView();
        assertTrue(Run.shows(detail, "申诉理由为：【其他】雇主拖欠工资"));
        assertFalse(Run.shows(detail, "申诉结果")); // not decided yet
    }

    @Test
    public void aComplaintWithoutAReasonIsNotSent() throws Exception {
        MainActivity main = servingRow("13800138005", "申诉");
        Run.click(main.findFragment(ComplaintsFragment.class).getView(), "提交");
        assertEquals("请选择申诉理由", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Run.stand(HttpUtils.GET_ORDER_DETAIL, "orderid", "7001").getAsJsonArray("appealdata").size());
    }

    @Test
    public void theContractIsSentByEmail() throws Exception {
        MainActivity main = servingRow("13800138007", "查看详情");
        main.findFragment(ServiceDetailFragment.class).getView().findViewById(R.id.service_contract_linear).performClick();
        TestBackend.run(1500);
        main.findFragment(LoadUrlFragment.class).getView().findViewById(R.id.title_right_linear).performClick();
        TestBackend.run(1000);
        View mail = main.findFragment(SendEmailFragment.class).getView();
        ((EditText) mail.findViewById(R.id.email_edit)).setText("worker@example.com");
        Run.click(mail, "发送");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertNull(main.findFragment(SendEmailFragment.class));
    }
}
