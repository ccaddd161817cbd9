/*
 * Walks the phone login screen through its refusals and one successful sign-in. The first test
 * asks for a code, reads the code issued for the number, and enters a different six-digit value to
 * get the wrong-code toast. It then adds a recommender number through the dialog and enters the
 * real code while this instance is registered on the default event bus, so the events counter
 * records how many login events the sign-in posts. The second test checks that a seven-digit
 * number and an empty field are refused with toasts before any code is issued.
 */
package com.velnodex.worker.start;

import android.app.Dialog;
import android.widget.EditText;

import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.ChooseServiceActivity;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.utils.HelpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Phone login with the SMS code the stand-in prints, a wrong code, the recommend code; a short number. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Counts LoginSuccessEvent posts received while registered; JUnit makes a new instance for
     * each test method, so it starts at zero.
     */
    private int events;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events++;
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSignsInOnceWithTheRecommendCode() throws Exception {
        TestBackend.worker(null);
        LoginActivity login = TestBackend.start(LoginActivity.class, null);
        assertTrue(TestBackend.find(login.getWindow().getDecorView(), "微信").isShown()); // 微信登录钮写着字
        String phone = "13900000001";
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        TestBackend.click(login.getWindow().getDecorView(), "获取验证码");
        assertEquals("验证码发送成功，请注意查收", ShadowToast.getTextOfLatestToast());
        String code = TestBackend.lastCode(phone);
        ((EditText) login.findViewById(R.id.phonecode_edit)).setText(code.equals("000000") ? "111111" : "000000");
        TestBackend.click(login.getWindow().getDecorView(), "登录");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        TestBackend.click(login.getWindow().getDecorView(), "填写推荐人");
        Dialog recommend = ShadowDialog.getLatestDialog();
        ((EditText) recommend.findViewById(R.id.dialog_recommend_edit)).setText("13900000002");
        TestBackend.dialog("确认");
        ((EditText) login.findViewById(R.id.phonecode_edit)).setText(code);
        // Registration brackets just the successful click, so an events value of 1 means exactly
        // one post from that click.
        EventBus.getDefault().register(this);
        TestBackend.click(login.getWindow().getDecorView(), "登录");
        EventBus.getDefault().unregister(this);

        assertEquals(1, events);
        assertTrue(HelpUtils.getConfigBooleanPreference(login, "isLogin", false));
        TestBackend.started(ChooseServiceActivity.class);
        assertTrue(login.isFinishing());
        // The recommender typed in the dialog before the code must reach the user-info request as
        // its partner field.
        assertEquals("13900000002", TestBackend.request(HttpUtils.GET_USERINFO).getAsJsonObject().get("partner").getAsString());
    }

    @Test
    public void anEmptyOrShortNumberIsRefusedBeforeAnyRequest() throws Exception {
        TestBackend.worker(null);
        LoginActivity login = TestBackend.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.phone_edit)).setText("1390000");
        TestBackend.click(login.getWindow().getDecorView(), "获取验证码");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // A null code for the short number shows that no code request was made for it.
        assertNull(TestBackend.lastCode("1390000"));
        ((EditText) login.findViewById(R.id.phone_edit)).setText("");
        TestBackend.click(login.getWindow().getDecorView(), "登录");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}
