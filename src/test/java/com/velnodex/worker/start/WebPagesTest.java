/*
 * Checks that the web screens open the right addresses and that the page bridge answers. Each test
 * starts from a reset app, and the private url helper reads the current address of the webviews
 * view on a screen. The first test opens the agreement from the login link (type 2) and the
 * privacy page from the second clickable span of the guide's terms dialog (type 4). The second
 * calls the bridge methods of BaseX5WebView directly: user info, a city-list request answered
 * through a javascript callback address, the login screen, and a page type that opens the invite
 * fragment. The third pushes the contract fragment onto the main fragment.
 */
package com.velnodex.worker.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.velnodex.worker.GuidepageActivity;
import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.LoadSkipFragActivity;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.ui.activity.WebDetailActivity;
import com.velnodex.worker.ui.fragment.LoadUrlFragment;
import com.velnodex.worker.ui.mine.fragment.InviteFriendsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The agreement and privacy pages, the web pages' JS bridge, the contract and invite pages, all served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Before
    public void reset() throws Exception {
        TestBackend.resetApp();
    }

    private static String url(android.app.Activity a) {
        return ((WebView) a.findViewById(R.id.webviews)).getUrl();
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenFromLoginAndTheTerms() throws Exception {
        TestBackend.host();
        LoginActivity login = TestBackend.start(LoginActivity.class, null);
        TestBackend.click(login.getWindow().getDecorView(), "登录即同意《用户协议》");
        assertEquals(HttpUtils.AGREEMENT + "?type=2", url(TestBackend.start(LoadUrlActivity.class, TestBackend.started(LoadUrlActivity.class))));

        TestBackend.start(GuidepageActivity.class, null);
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[1].onClick(terms);
        assertEquals(HttpUtils.AGREEMENT + "?type=4", url(TestBackend.start(LoadUrlActivity.class, TestBackend.started(LoadUrlActivity.class))));
    }

    @Test
    public void thePageBridgeGivesTheUserRequestsAndOpensScreens() throws Exception {
        String host = TestBackend.host();
        LoginBean user = TestBackend.worker("13900000031");
        Intent open = new Intent().putExtra("loadurl", host + "h5/school").putExtra("title", "课堂");
        BaseX5WebView page = TestBackend.start(WebDetailActivity.class, open).findViewById(R.id.webviews);
        // The user info the bridge hands to pages must carry the worker's id as uid.
        assertTrue(page.getUserInfo().contains("\"uid\":\"" + user.getData().getId() + "\""));

        // The parameters are a JSON array holding one object; once the request completes, the
        // page's address becomes a javascript:loadSuccess( call carrying the reply, which includes
        // 北京市.
        page.httpRequest(HttpUtils.GET_CITYLIST, "[{\"platform\":\"2\"}]");
        TestBackend.run(1500);
        assertTrue(page.getUrl().startsWith("javascript:loadSuccess(") && page.getUrl().contains("北京市"));
        page.openLogin();
        TestBackend.started(LoginActivity.class);

        page.startPage("{\"type\":\"147\"}");
        LoadSkipFragActivity invite = TestBackend.start(LoadSkipFragActivity.class, TestBackend.started(LoadSkipFragActivity.class));
        // The invite address carries the user id as idcode, with platform and fplatform both 2.
        assertEquals(host + "h5/invite_friends?idcode=" + user.getData().getId() + "&platform=2&fplatform=2",
                ((WebView) invite.findFragment(InviteFriendsFragment.class).getView().findViewById(R.id.webviews)).getUrl());
    }

    @Test
    public void theContractPageShowsTheOrdersContract() throws Exception {
        LoginBean user = TestBackend.worker("13900000032");
        MainActivity main = TestBackend.start(MainActivity.class, null);
        Bundle contract = new Bundle();
        contract.putInt("comefrom", 1);
        contract.putString("loadurl", HttpUtils.CONTRACT);
        contract.putString("orderid", "7");
        MainActivity.mMainFragment.start(LoadUrlFragment.newInstance(contract));
        TestBackend.run(1000);
        WebView page = main.findFragment(LoadUrlFragment.class).getView().findViewById(R.id.webviews);
        // With comefrom 1 and order 7, the contract address must carry the user's id and uuid, the
        // order id, scene 2 and platform 2, in that order.
        assertEquals(HttpUtils.CONTRACT + "?id=" + user.getData().getId() + "&uuid=" + user.getData().getUuid()
                + "&orderid=7&scene=2&platform=2", page.getUrl());
    }
}
