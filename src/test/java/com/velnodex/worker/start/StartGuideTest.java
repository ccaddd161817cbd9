/*
 * Follows the launch screen's routing to the guide, the ad or the main screen, which depends on
 * first-run state and network. Every test starts from a reset app and lets 500 ms of launch work
 * run before reading which screen was launched. On a first run the guide opens with a terms
 * dialog. Agreeing clears the stored isFirstxy flag, and the guide's start button then opens the
 * main screen; declining shows a toast, leaves the flag set and sends the next launch to the guide
 * again. With a worker set up, the launch screen goes to the ad, or to the main screen when no
 * active network is reported.
 */
package com.velnodex.worker.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.velnodex.worker.GuidepageActivity;
import com.velnodex.worker.LoadingActivity;
import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.ui.activity.AdActivity;
import com.velnodex.worker.ui.activity.WebDetailActivity;
import com.velnodex.worker.utils.HelpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: first run through the guide and its terms (agreed or declined); later runs through the launch ad, or offline to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartGuideTest {
    /**
     * Runs before each test so preferences such as isFirstxy left by one test can't steer the next
     * launch.
     */
    @Before
    public void reset() throws Exception {
        TestBackend.resetApp();
    }

    @Test
    public void firstRunShowsTheGuideAndTermsThenTheMainScreen() throws Exception {
        TestBackend.host();
        TestBackend.start(LoadingActivity.class, null);
        TestBackend.run(500);
        GuidepageActivity guide = TestBackend.start(GuidepageActivity.class, TestBackend.started(GuidepageActivity.class));
        Dialog terms = ShadowDialog.getLatestDialog();
        TestBackend.click(terms.getWindow().getDecorView(), "同意");
        // Read with default true, so false proves that agreeing wrote the flag.
        assertFalse(HelpUtils.getConfigBooleanPreference(guide, "isFirstxy", true));
        assertFalse(terms.isShowing());

        TestBackend.click(guide.getWindow().getDecorView(), "立即体验");
        assertNotNull(TestBackend.started(MainActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void declinedTermsToastAndTheNextStartShowsTheGuideAgain() throws Exception {
        TestBackend.host();
        TestBackend.start(LoadingActivity.class, null);
        TestBackend.run(500);
        GuidepageActivity guide = TestBackend.start(GuidepageActivity.class, TestBackend.started(GuidepageActivity.class));
        TestBackend.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不使用");
        assertEquals("请同意条款后使用示例家政服务", ShadowToast.getTextOfLatestToast());
        // Same default true: the flag is either still true or was never written, and the next
        // start must show the guide again either way.
        assertTrue(HelpUtils.getConfigBooleanPreference(guide, "isFirstxy", true));

        TestBackend.start(LoadingActivity.class, null);
        TestBackend.run(500);
        TestBackend.started(GuidepageActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start: the main screen's window shows, so its marquee runs
    public void laterRunWithoutNetworkGoesStraightToTheMainScreen() throws Exception {
        TestBackend.worker(null);
        // With no active network reported, the launch screen must skip the ad and open the main
        // screen directly, finishing itself.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        LoadingActivity loading = TestBackend.start(LoadingActivity.class, null);
        TestBackend.run(500);
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // its home tab shows the no-network panel, also past the first flip of its marquee with no items
        MainActivity home = TestBackend.start(MainActivity.class, main);
        TestBackend.run(2000);
        assertTrue(home.findViewById(R.id.ll_no_network).isShown());
    }

    @Test
    public void laterRunShowsTheAdAndItsTapOpensTheAdPage() throws Exception {
        String host = TestBackend.host();
        TestBackend.worker(null);
        TestBackend.start(LoadingActivity.class, null);
        TestBackend.run(500);
        AdActivity ad = TestBackend.start(AdActivity.class, TestBackend.started(AdActivity.class));
        ad.findViewById(R.id.iv_ad).performClick();
        Intent main = TestBackend.started(MainActivity.class);
        // The ad tap opens the main screen with adClick set; the main screen, once built from that
        // intent, must launch the web page with the ad address.
        assertTrue(main.getBooleanExtra("adClick", false));

        TestBackend.start(MainActivity.class, main);
        Intent page = TestBackend.started(WebDetailActivity.class);
        // The address is built from the host the helper returned, so the expected value holds
        // whichever host is served.
        assertEquals(host + "h5/start_ad", page.getStringExtra("loadurl"));
        WebDetailActivity web = TestBackend.start(WebDetailActivity.class, page);
        assertEquals("新人指南", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        assertEquals(host + "h5/start_ad", ((WebView) web.findViewById(R.id.webviews)).getUrl());
    }
}
