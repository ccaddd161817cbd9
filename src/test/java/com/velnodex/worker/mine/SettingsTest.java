/*
 * Logs a worker in and opens settings with the profile fetched from the backend. It checks the
 * voice switch, logout, a phone change with an SMS code, and the refusals for an empty or
 * unchanged number.
 */
package com.velnodex.worker.mine;

import android.widget.EditText;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.mine.fragment.ModifyPhoneFragment;
import com.velnodex.worker.ui.mine.fragment.SettingFragment;
import com.velnodex.worker.utils.HelpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velnodex.worker.TestBackend.*;
import static org.junit.Assert.*;

/** Settings (opened from the mine tab with the loaded profile), the phone change and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Logs in with the given mobile and hosts SettingFragment with the GET_USERINFO response
     * mapped onto UserInfoBean.DataBean by Gson, the profile the mine tab passes in.
     */
    private static Host settings(String mobile) throws Exception {
        worker(mobile);
        return host(SettingFragment.newInstance(new Gson().fromJson(request(HttpUtils.GET_USERINFO), UserInfoBean.DataBean.class)));
    }

    @Test
    public void settingsTurnOffVoicePromptAndLogOut() throws Exception {
        Host a = settings("13800001001");
        assertEquals("13800001001", text(a.getWindow().getDecorView(), R.id.phone_text));
        a.findViewById(R.id.voice_switch).performClick();
        run(3000);
        // One tap on the switch turns voice prompts off, which the backend stores as issound "0".
        assertEquals("0", request(HttpUtils.GET_USERINFO).getAsJsonObject().get("issound").getAsString());

        a.findViewById(R.id.logout_text).performClick();
        dialog("确定");
        run(3000);
        // The default true means the check passes only if logout stored false under isLogin.
        assertFalse(HelpUtils.getConfigBooleanPreference(a, "isLogin", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePhoneWithSmsCode() throws Exception {
        Host a = settings("13800001002");
        a.findViewById(R.id.phone_linear).performClick();
        run(3000); // ButterKnife 的防连点：上一次点击的帧过去后才收下一次
        ((EditText) a.findViewById(R.id.phone_edit)).setText("13900001002");
        a.findViewById(R.id.code_get_text).performClick();
        run(3000);
        ((EditText) a.findViewById(R.id.phonecode_edit)).setText(TestBackend.lastCode("13900001002"));
        a.findViewById(R.id.login_text).performClick();
        run(3000);

        assertNull(a.findFragment(ModifyPhoneFragment.class));
        // Back on settings the new number is shown masked, 13900001002 becoming 139****1002, while
        // the backend holds it in full.
        assertEquals("139****1002", text(a.getWindow().getDecorView(), R.id.phone_text));
        assertEquals("13900001002", request(HttpUtils.GET_USERINFO).getAsJsonObject().get("mobile").getAsString());
        // 再次进入时显示的当前号码是完整的新号码
        a.findViewById(R.id.phone_linear).performClick();
        // Reopening the phone screen shows the whole new number, not the masked form seen on
        // settings.
        assertEquals("13900001002", text(a.findFragment(ModifyPhoneFragment.class).getView(), R.id.phonenumber_text));
    }

    @Test
    public void newPhoneEmptyOrSameIsRefused() throws Exception {
        worker("13800001003");
        Host a = host(ModifyPhoneFragment.newInstance("13800001003"));
        a.findViewById(R.id.code_get_text).performClick();
        // With the phone field still empty, the code button is refused with this toast.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.phone_edit)).setText("13800001003");
        a.findViewById(R.id.code_get_text).performClick();
        run(3000);
        ((EditText) a.findViewById(R.id.phonecode_edit)).setText(TestBackend.lastCode("13800001003"));
        a.findViewById(R.id.login_text).performClick();
        run(3000);
        // The same number gets through the code step but is refused at submit, and the
        // phone-change fragment stays open.
        assertEquals("新手机号不能与原手机号相同", ShadowToast.getTextOfLatestToast());
        assertNotNull(a.findFragment(ModifyPhoneFragment.class));
    }
}
