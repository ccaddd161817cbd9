package com.velnodex.worker.workbench;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnodex.worker.MainActivity;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.utils.HelpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.ResumeApi;


/** Runs the app as a signed-in worker: starts it, lets time pass (real time for the stand-in), finds and taps what shows. */
public final class Run {
    static LoginBean me;

    private Run() {
    }

    /** Signed in, past the guide, category chosen, the ID card approved by the platform. */
    public static void user(String mobile) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HelpUtils.saveConfigBooleanPreference(app, "isFirst", false);
        HelpUtils.saveConfigBooleanPreference(app, "isFirstxy", false);
        me = TestBackend.login(app, mobile);
        me.getData().setIscate("true");
        AppConfig.getAppConfig(app).setUser(me);
        ResumeApi.review(me.getData().getId(), "idcard", true);
    }

    /** The account already serves the order: order taking opened, grabbed, confirmed by the client. */
    public static void serving(String orderId) throws Exception {
        stand(HttpUtils.GET_USERINFO, "isreorder", "1");
        stand(HttpUtils.GRAP_ORDER, "nid", orderId);
        Thread.sleep(2100);
    }

    /** A signed request of this account to the stand-in; its data. */
    public static JsonObject stand(String url, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("id", me.getData().getId());
        p.put("uuid", me.getData().getUuid());
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        JsonObject answer = new JsonParser().parse(TestBackend.post(url, p)).getAsJsonObject();
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : answer;
    }

    static MainActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.run(3000);
        return main;
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the view showing text (or its clickable parent) in root, or in the topmost window showing it when root is null. */
    static void click(View root, String text) throws Exception {
        View v = null;
        if (root != null) {
            v = find(root, text);
        } else {
            WindowManagerGlobal g = WindowManagerGlobal.getInstance();
            String[] names = g.getViewRootNames();
            for (int i = names.length - 1; v == null && i >= 0; i--) v = find(g.getRootView(names[i]), text);
        }
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestBackend.run(2000);
    }

    /** Taps the view showing text in the list row that shows row. */
    static void clickInRow(View root, String row, String text) throws Exception {
        View v = find(root, row);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row " + row);
        click(v, text);
    }
}
