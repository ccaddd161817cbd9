package com.velnodex.worker.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.utils.HelpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** Runs screens as the app does: starts them, lets time pass (with real time for the stand-in), follows what they start. */
final class AppRun {
    private AppRun() {
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestBackend.run(1500);
        return activity;
    }

    /** The next started activity of that class (earlier ones are passed over); fails if there is none. */
    static Intent started(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("nothing started " + cls.getSimpleName());
    }

    /** Clicks the view showing text (or its clickable parent), then runs 1.5 s. */
    static void click(View root, String text) throws Exception {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestBackend.run(1500);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Past the guide and terms; a guest, or a signed-in user whose category is chosen. */
    static LoginBean user(String mobile) throws Exception {
        TestBackend.host();
        HelpUtils.saveConfigBooleanPreference(RuntimeEnvironment.getApplication(), "isFirst", false);
        HelpUtils.saveConfigBooleanPreference(RuntimeEnvironment.getApplication(), "isFirstxy", false);
        LoginBean bean = new LoginBean();
        bean.setData(new LoginBean.DataBean());
        if (mobile != null) {
            bean = TestBackend.login(RuntimeEnvironment.getApplication(), mobile);
            bean.getData().setIscate("true");
        }
        AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).setUser(bean);
        return bean;
    }
}
