/*
 * Drives the school tab under Robolectric. The list fragment and the detail activity are checked
 * for their titles and loaded URLs. A course order is then placed through the detail page's web
 * bridge and followed on the pay screen. The order test registers this object on the default
 * EventBus, so onPayResult collects each SchoolPayResultBean posted into results, in arrival
 * order. Payment state is read both on the screen and from the pay-status endpoint, and is set to
 * paid directly in HomeTabsApi between two orders of the same course.
 */
package com.velnodex.worker.tabs;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.event.SchoolPayResultBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.SchoolDetailActivity;
import com.velnodex.worker.ui.activity.pay.SchoolPayActivity;
import com.velnodex.worker.ui.fragment.SchoolFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.HomeTabsApi;

import static com.velnodex.worker.TestBackend.click;
import static com.velnodex.worker.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school tab's course list and detail, and a course order: unpaid through Alipay, then checked once paid. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {
    /**
     * Filled by onPayResult in posting order. JUnit builds a new instance for each test method, so
     * the list starts empty and index 0 is the first order's result.
     */
    private final List<SchoolPayResultBean> results = new ArrayList<>();

    @Subscribe
    public void onPayResult(SchoolPayResultBean bean) {
        results.add(bean);
    }

    private SchoolDetailActivity courseDetail() {
        // The detail URL is the school base URL plus ?id=c1, the same course id that the order
        // JSON and payStatus use.
        Intent i = new Intent().putExtra("schoolUrl", HttpUtils.HTTP_SCHOOL_URL + "?id=c1");
        return Robolectric.buildActivity(SchoolDetailActivity.class, i).setup().get();
    }

    /** The page's "buy" button calls the bridge openSchoolPayment; the pay screen opens with the started intent. */
    private ActivityController<SchoolPayActivity> order(SchoolDetailActivity detail) throws Exception {
        ((BaseX5WebView) detail.findViewById(R.id.wv_school_detail))
                .openSchoolPayment("{\"id\":\"c1\",\"title\":\"母婴护理入门\",\"amount\":\"99.00\"}");
        // Robolectric records a started activity without launching it, so the pay screen is built
        // here from that recorded intent and gets whatever extras the bridge put on it.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        ActivityController<SchoolPayActivity> c = Robolectric.buildActivity(SchoolPayActivity.class, pay).setup();
        TestBackend.run(1500);
        return c;
    }

    /**
     * Asks the backend for order c1's state as this worker, with uid and uuid taken from the
     * signed-in LoginBean; the caller only searches the raw response text for a pay_status value.
     */
    private String payStatus(LoginBean bean) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("uid", bean.getData().getId());
        p.put("uuid", bean.getData().getUuid());
        p.put("id", "c1");
        p.put("platform", "2");
        return TestBackend.post(HttpUtils.PAY_SYNCNOTIFY, p);
    }

    @Test
    public void courseListAndDetail() throws Exception {
        TestBackend.worker("13800000401");
        View list = TestBackend.host(SchoolFragment.Companion.newInstance()).getWindow().getDecorView();
        assertEquals("星辰课堂", text(list, R.id.title_text));
        assertEquals(HttpUtils.HTTP_SCHOOL_URL, ((BaseX5WebView) list.findViewById(R.id.wv_school)).getUrl());

        SchoolDetailActivity detail = courseDetail();
        assertEquals("远航学堂", text(detail.getWindow().getDecorView(), R.id.tv_title_middle));
        assertEquals(HttpUtils.HTTP_SCHOOL_URL + "?id=c1", ((BaseX5WebView) detail.findViewById(R.id.wv_school_detail)).getUrl());
    }

    @Test
    public void courseOrderEndsUnpaidThenAPaidOrderIsChecked() throws Exception {
        LoginBean bean = TestBackend.worker("13800000402");
        EventBus.getDefault().register(this);
        SchoolDetailActivity detail = courseDetail();
        ActivityController<SchoolPayActivity> c = order(detail);
        View pay = c.get().getWindow().getDecorView();
        // The price title is the amount from the order JSON, 99.00, with 元 appended.
        assertEquals("99.00元", text(pay, R.id.tv_price_title));

        click(pay, R.id.zhifubao_linear);
        click(pay, R.id.pay_text);
        // After the Alipay attempt the pay button is usable again, and the backend still reports
        // pay_status 0, so the attempt left the order unpaid.
        assertTrue(pay.findViewById(R.id.pay_text).isEnabled());
        assertTrue(payStatus(bean).contains("\"pay_status\":\"0\""));
        // Back on the pay screen finishes it and posts a result for c1 whose isPayResult is false.
        c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestBackend.run(1500);
        assertTrue(c.get().isFinishing());
        assertFalse(results.get(0).isPayResult());
        assertEquals("c1", results.get(0).getPayResultBean().getId());

        // Set paid by the test alone; the pay screen's own check on return then finds it paid.
        ActivityController<SchoolPayActivity> again = order(detail);
        HomeTabsApi.setPaid(bean.getData().getId(), "c1");
        again.pause().resume();
        TestBackend.run(1500);
        assertTrue(again.get().isFinishing());
        // The newest event, the last one in results, belongs to the second order and reports it
        // paid.
        assertTrue(results.get(results.size() - 1).isPayResult());
        EventBus.getDefault().unregister(this);
    }
}
