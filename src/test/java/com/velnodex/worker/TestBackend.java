package com.velnodex.worker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.utils.BaseMethod;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.RSAUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once, in this JVM, on a free local port, and points the app's address setting
 * (system property velnodex.host, read by HttpUtils.HOST) at it. A velnodex.host given from outside is kept.
 * Also the tests' steps: signing in, running screens as the app does, tapping what shows, answering the picker.
 */
public final class TestBackend {
    private static String host;
    private static final int CONTAINER = 0x7f7f0d01;

    /** Holds a fragment screen as MainFragment's container does. */
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle b) {
            setTheme(R.style.AppTheme);
            super.onCreate(b);
            FrameLayout f = new FrameLayout(this);
            f.setId(CONTAINER);
            setContentView(f);
        }
    }

    private TestBackend() {
    }

    public static synchronized String host() throws Exception {
        if (host == null) {
            host = System.getProperty("velnodex.host");
            if (host == null) {
                host = BackendServer.start(0).url();
                System.setProperty("velnodex.host", host);
            }
        }
        return host;
    }

    /**
     * Signs in as the app does (GET_CODE with the encrypted number, LOGIN with the code the stand-in sent)
     * and stores the account as LoginActivity does, for tests of screens behind the login.
     */
    public static LoginBean login(Context context, String mobile) throws Exception {
        host();
        Map<String, String> code = new HashMap<>();
        code.put("mobile", RSAUtils.encryptDataByPublicKey(mobile.getBytes(), RSAUtils.keyStrToPublicKey(BaseMethod.GY)));
        code.put("type", "2");
        code.put("mod", "1");
        code.put("platform", "2");
        post(HttpUtils.GET_CODE, code);
        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("mod", "2");
        login.put("msgcode", lastCode(mobile));
        login.put("source", "2");
        LoginBean bean = new Gson().fromJson(post(HttpUtils.LOGIN, login), LoginBean.class);
        HelpUtils.saveConfigBooleanPreference(context, "isLogin", true);
        AppConfig.getAppConfig(context).setUser(bean);
        return bean;
    }

    /** A fresh app past the guide and its terms: a guest (mobile null), or a signed-in worker whose category is chosen. */
    public static LoginBean worker(String mobile) throws Exception {
        resetApp();
        host();
        Context app = RuntimeEnvironment.getApplication();
        HelpUtils.saveConfigBooleanPreference(app, "isFirst", false);
        HelpUtils.saveConfigBooleanPreference(app, "isFirstxy", false);
        LoginBean bean = new LoginBean();
        bean.setData(new LoginBean.DataBean());
        if (mobile != null) {
            bean = login(app, mobile);
            bean.getData().setIscate("true");
        }
        AppConfig.getAppConfig(app).setUser(bean);
        return bean;
    }

    /** A worker who chose the category 月嫂 on the stand-in, on the main screen. */
    public static MainActivity mainScreen(String mobile) throws Exception {
        worker(mobile);
        request(HttpUtils.SET_CATE, "cateid", "[\"8\"]");
        return start(MainActivity.class, null);
    }

    /** The signed-in account already serves the order: order taking opened, grabbed, confirmed by the client. */
    public static void serving(String orderId) throws Exception {
        request(HttpUtils.GET_USERINFO, "isreorder", "1");
        request(HttpUtils.GRAP_ORDER, "nid", orderId);
        Thread.sleep(2100);
    }

    /** A signed form POST to the stand-in, answered synchronously. */
    public static String post(String url, Map<String, String> params) throws Exception {
        params.put("sign", SignUtil.getInstance().getSign(params));
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), e.getValue());
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build())
                .execute().body().string();
    }

    /** The stand-in's answer (its data) to url for the signed-in account (id, uuid), with extra pairs k, v, ... */
    public static JsonElement request(String url, String... kv) throws Exception {
        LoginBean.DataBean me = AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).getUser().getData();
        Map<String, String> p = new HashMap<>();
        p.put("id", me.getId());
        p.put("uuid", me.getUuid());
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return new JsonParser().parse(post(url, p)).getAsJsonObject().get("data");
    }

    /**
     * Robolectric gives each test a new Application and main looper while the app's process-wide singletons live on:
     * forget the stored settings object so that it binds to this test's Application, the last click time of
     * the double-click guards FastClick and StringUtils (each test's clock starts anew, so an earlier test's later
     * time would swallow the first click) and
     * ButterKnife's click lock (released by a runnable on the looper that the last test may have left unrun), and the
     * event bus with the earlier tests' screens still subscribed.
     */
    public static void resetApp() throws Exception {
        set(AppConfig.class, "appConfig", null);
        set(com.velnodex.worker.utils.FastClick.class, "lastTime", -1L);
        set(StringUtils.class, "lastClickTime", -1L);
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Lets millis pass on the main looper, with short real waits for the answers of the stand-in. */
    public static void run(long millis) throws InterruptedException {
        run(millis, null);
    }

    /** The same, with frame run after each 100 ms (the start draws the windows then, as a phone does). */
    public static void run(long millis, Runnable frame) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (frame != null) frame.run();
            Thread.sleep(20);
        }
    }

    /** The SMS code that the stand-in last "sent" to this mobile. */
    public static String lastCode(String mobile) {
        return BackendServer.lastCode(mobile);
    }

    // ---- running the screens ----

    public static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(2000);
        return activity;
    }

    /** A Host showing the fragment screen. */
    public static Host host(SupportFragment screen) throws Exception {
        Host a = start(Host.class, null);
        a.loadRootFragment(CONTAINER, screen);
        run(2000);
        return a;
    }

    /** The next started activity of that class (earlier ones are passed over); fails if there is none. */
    public static Intent started(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("nothing started " + cls.getSimpleName());
    }

    /** The push service's broadcast to the app's receiver, with json as its extra; the main looper delivers it. */
    public static void push(String action, String json) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, json);
        app.sendBroadcast(intent);
    }

    /** The shown view with this text in root, or in the topmost window showing it when root is null. */
    public static View find(View root, String text) {
        if (root == null) {
            WindowManagerGlobal g = WindowManagerGlobal.getInstance();
            String[] names = g.getViewRootNames();
            View v = null;
            for (int i = names.length - 1; v == null && i >= 0; i--) v = find(g.getRootView(names[i]), text);
            return v;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View f = find(((ViewGroup) root).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view showing text (see {@link #find}). */
    public static void click(View root, String text) throws Exception {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        tap(v);
    }

    public static void click(View root, int id) throws Exception {
        tap(root.findViewById(id));
    }

    /** Taps v (see {@link #touch}), then lets the app and the stand-in answer. */
    public static void tap(View v) throws Exception {
        touch(v);
        run(2000);
    }

    /** Taps v as a touch does: the view that takes it is clicked, a list's row fires the list's item click. */
    public static void touch(View v) {
        View c = clickable(v);
        if (c.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) c.getParent();
            int position = list.getPositionForView(c);
            list.performItemClick(c, position, list.getItemIdAtPosition(position));
            return;
        }
        c.setPressed(true);
        c.performClick();
        c.setPressed(false);
    }

    /** v if it takes clicks, else its nearest parent that does or is a list's row (v when none is). */
    private static View clickable(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable() || c.getParent() instanceof AbsListView) return c;
        }
        return v;
    }

    /** The list's first row, laid out on a phone-sized screen. */
    public static View row(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        if (row == null) throw new AssertionError("the list shows no row");
        return row;
    }

    /** Taps the view showing text in the list row that shows row. */
    public static void clickInRow(View root, String row, String text) throws Exception {
        View v = find(root, row);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row " + row);
        click(v, text);
    }

    /** Taps the view showing text in the dialog shown last. */
    public static void dialog(String text) throws Exception {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the views in turn, each in the pop-up window shown last (the album/camera sheet, a picker, a choice). */
    public static void popup(int... ids) throws Exception {
        for (int id : ids) {
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
        }
    }

    /** Answers the picker (album or camera) that the screen started with the file f, as the system's would. */
    public static void pick(Activity a, File f) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        run(1000);
    }

    /** A small picture file. */
    public static File photo(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        return f;
    }
}
