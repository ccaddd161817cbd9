/*
 * Checks that the help screen loads the help URL with platform 2, fetches that URL over HTTP to
 * confirm the page title, then taps customer service and checks the dial intent.
 */
package com.velnodex.worker.mine;

import android.content.Intent;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.mine.fragment.HelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.velnodex.worker.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Help: the help pages from the stand-in, and calling customer service. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpPagesAndCustomerService() throws Exception {
        worker("13800006001");
        Host a = host(HelpFragment.newInstance());
        BaseX5WebView web = a.findViewById(R.id.webviews);
        // The X5 wrapper exposes the underlying WebView, whose shadow records the last URL loaded
        // into it.
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertEquals(HttpUtils.HELPS + "?platform=2", url);
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("<title>帮助中心</title>"));

        a.findViewById(R.id.contact_customer_text).performClick();
        dialog("拨打");
        // Confirming the dialog starts ACTION_DIAL with a tel: URI, which only opens the dialer
        // with the number filled in.
        Intent call = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
