package com.velnodex.worker.start;

import android.app.Dialog;
import android.widget.EditText;

import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.ChooseServiceActivity;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.utils.HelpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Phone login with the SMS code the stand-in prints, a wrong code, the recommend code; a short number. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void reset() throws Exception {
        TestBackend.resetApp();
    }

    private int events;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events++;
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSignsInOnceWithTheRecommendCode() throws Exception {
        AppRun.user(null);
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        assertTrue(AppRun.find(login.getWindow().getDecorView(), "微信").isShown()); // 微信登录钮写着字
        String phone = "13900000001";
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        AppRun.click(login.getWindow().getDecorView(), "获取验证码");
        assertEquals("验证码发送成功，请注意查收", ShadowToast.getTextOfLatestToast());
        String code = TestBackend.lastCode(phone);
        ((EditText) login.findViewById(R.id.phonecode_edit)).setText(code.equals("000000") ? "111111" : "000000");
        AppRun.click(login.getWindow().getDecorView(), "登录");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        AppRun.click(login.getWindow().getDecorView(), "填写推荐人");
        Dialog recommend = ShadowDialog.getLatestDialog();
        ((EditText) recommend.findViewById(R.id.dialog_recommend_edit)).setText("13900000002");
        AppRun.click(recommend.getWindow().getDecorView(), "确认");
        ((EditText) login.findViewById(R.id.phonecode_edit)).setText(code);
        EventBus.getDefault().register(this);
        AppRun.click(login.getWindow().getDecorView(), "登录");
        EventBus.getDefault().unregister(this);

        assertEquals(1, events);
        assertTrue(HelpUtils.getConfigBooleanPreference(login, "isLogin", false));
        AppRun.started(ChooseServiceActivity.class);
        assertTrue(login.isFinishing());
        LoginBean.DataBean user = AppConfig.getAppConfig(login).getUser().getData();
        Map<String, String> ask = new HashMap<>();
        ask.put("id", user.getId());
        ask.put("uuid", user.getUuid());
        assertTrue(TestBackend.post(HttpUtils.GET_USERINFO, ask).contains("\"partner\":\"13900000002\""));
    }

    @Test
    public void anEmptyOrShortNumberIsRefusedBeforeAnyRequest() throws Exception {
        AppRun.user(null);
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.phone_edit)).setText("1390000");
        AppRun.click(login.getWindow().getDecorView(), "获取验证码");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(TestBackend.lastCode("1390000"));
        ((EditText) login.findViewById(R.id.phone_edit)).setText("");
        AppRun.click(login.getWindow().getDecorView(), "登录");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}
