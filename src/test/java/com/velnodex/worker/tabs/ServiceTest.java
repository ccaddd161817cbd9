/*
 * Follows a worker's own services from the home tab: the competitiveness screen's price row leads
 * to the service list, where a category is picked and an H5 form is filled in. The form's pages
 * run in a web view. Where a user would tap inside the page, the test calls the page's
 * AndroidWebView JavaScript bridge by reflection: tipsNative on a separate thread and nextNative
 * on the test thread. Results are checked against the backend's service list and the
 * competitiveness screen's price score. A second test shows that an account without an approved ID
 * card is stopped before the category list.
 */
package com.velnodex.worker.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.fragment.TempServiceFragment;
import com.velnodex.worker.ui.mine.fragment.CertificateFragment;
import com.velnodex.worker.ui.service.fragment.AddServiceFragment;
import com.velnodex.worker.ui.service.fragment.CateSelectFragment;
import com.velnodex.worker.ui.fragment.MainWorkFragment;
import com.velnodex.worker.ui.fragment.SchoolFragment;
import com.velnodex.worker.ui.workbench.fragment.CompetitivenessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import backend.ResumeApi;

import static com.velnodex.worker.TestBackend.click;
import static com.velnodex.worker.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My services: reached from the home tab's competitiveness row (阿姨竞争力, 综合物价); add a service with its price, edit it,
 * then 完善信息; the competitiveness's price score follows the price against the category's reference (200 a day).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Reads the current user from the app's stored config; formNext takes the id and uuid it
     * passes to the bridge from here.
     */
    private static LoginBean user() {
        return AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).getUser();
    }

    private static View serviceList(MainActivity a) throws Exception {
        // Needs the home tab showing. It taps the competitiveness row on the work fragment, then
        // the price row, and returns the service list's view; the main test calls it again later
        // to reopen the list.
        click(MainActivity.mMainFragment.findChildFragment(MainWorkFragment.class).getView(), R.id.ll_competitiveness);
        click(a.findFragment(CompetitivenessFragment.class).getView(), R.id.price_linear);
        return a.findFragment(TempServiceFragment.class).getView();
    }

    /** The H5 form's "next" button: the page calls the bridge AndroidWebView.nextNative with what was filled in. */
    private static void formNext(MainActivity a, String price) throws Exception {
        BaseX5WebView page = a.findFragment(AddServiceFragment.class).getView().findViewById(R.id.webviews);
        // getView on the X5 wrapper is cast to the platform WebView, so that Robolectric's shadow
        // can hand back the object registered as AndroidWebView.
        Object bridge = shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("AndroidWebView");
        Method next = bridge.getClass().getMethod("nextNative", String.class, String.class, String.class, int.class,
                String.class, int.class, String.class, String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        next.setAccessible(true);
        next.invoke(bridge, user().getData().getId(), user().getData().getUuid(), "8", 1, price, 1, "[\"做饭\"]", "月嫂");
        TestBackend.run(1500);
        // The certificate step that follows the form is skipped rather than filled in.
        click(a.findFragment(CertificateFragment.class).getView(), R.id.skip_submit_text);
    }

    private static String services() throws Exception {
        // Returns the first ten of the worker's services as JSON text, which the test searches for
        // price substrings.
        return TestBackend.request(HttpUtils.GET_SERVICELIST, "page", "1", "limit", "10").toString();
    }

    @Test
    public void addAServiceWithItsPriceThenEditIt() throws Exception {
        MainActivity a = TestBackend.mainScreen("13800000601");
        // Approving the ID card first is what lets add_service_text open the category list; the
        // unverified test below shows the other case.
        ResumeApi.review(user().getData().getId(), "idcard", true);
        click(serviceList(a), R.id.add_service_text);
        RecyclerView cates = a.findFragment(CateSelectFragment.class).getView().findViewById(R.id.recycleview);
        TestBackend.tap(TestBackend.row(cates).findViewById(R.id.all_linear));
        // back steps back in the form's pages and keeps the form
        BaseX5WebView page = a.findFragment(AddServiceFragment.class).getView().findViewById(R.id.webviews);
        android.webkit.WebView engine = (android.webkit.WebView) page.getView();
        // The two history entries give the page one step back, so back moves the web page back
        // instead of closing the form, and afterwards canGoBack is false.
        shadowOf(engine).pushEntryToHistory(HttpUtils.ADD_SERVICE);
        shadowOf(engine).pushEntryToHistory(HttpUtils.ADD_SERVICE + "#price");
        a.onBackPressed();
        TestBackend.run(500);
        assertNotNull(a.findFragment(AddServiceFragment.class));
        assertFalse(engine.canGoBack());
        // the page asks for the category's certificate from the web engine's thread
        Object bridge = shadowOf(engine).getJavascriptInterface("AndroidWebView");
        Method tips = bridge.getClass().getMethod("tipsNative", int.class, String.class, String.class);
        tips.setAccessible(true);
        // tipsNative is run on another thread and joined, as the engine would call it off the main
        // thread; the 去认证 prompt is tapped only after TestBackend.run(500).
        Thread bridgeThread = new Thread(() -> {
            try {
                tips.invoke(bridge, 3, "请先上传月嫂证书", "月嫂");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        TestBackend.run(500);
        TestBackend.click(null, "去认证");
        assertNotNull(a.findFragment(CertificateFragment.class));
        a.onBackPressed();
        formNext(a, "300");
        // The backend list holds the service at the price passed to nextNative, 300.
        assertTrue(services().contains("\"price\":\"300\""));
        // the main screen switches to tab 2
        assertFalse(MainActivity.mMainFragment.findChildFragment(SchoolFragment.class).isHidden());

        RecyclerView mine = serviceList(a).findViewById(R.id.recycleview);
        assertEquals(1, mine.getAdapter().getItemCount());
        // With the one service at 300 against the category reference of 200 a day, the price score
        // reads 2.7; after the edit to 350 it reads 2.3.
        assertEquals("2.7", text(a.findFragment(CompetitivenessFragment.class).getView(), R.id.price_left_text));
        TestBackend.tap(TestBackend.row(mine).findViewById(R.id.open_text));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_makesure); // 关闭服务
        TestBackend.tap(TestBackend.row(mine).findViewById(R.id.edit_text));
        formNext(a, "350");
        String after = services();
        // Editing replaces the 300 entry rather than adding a second service.
        assertTrue(after.contains("\"price\":\"350\"") && !after.contains("\"price\":\"300\""));
        // the edited list has left the stack; its 完善信息 prompt stays and opens the résumé
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_cancel);
        assertEquals(IntroduceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(MainActivity.mMainFragment.findChildFragment(MainWorkFragment.class).getView(), R.id.ll_competitiveness);
        // Reopening the competitiveness screen shows the score for the edited price of 350.
        assertEquals("2.3", text(a.findFragment(CompetitivenessFragment.class).getView(), R.id.price_left_text));
    }

    @Test
    public void anUnverifiedWorkerIsAskedToVerifyFirst() throws Exception {
        MainActivity a = TestBackend.mainScreen("13800000602");
        // This account's ID card was never reviewed, so the tap shows the verification notice and
        // no category list opens.
        click(serviceList(a), R.id.add_service_text);
        assertNotNull(TestBackend.find(null, "实名认证后才可操作服务项目"));
        assertNull(a.findFragment(CateSelectFragment.class));
    }
}
