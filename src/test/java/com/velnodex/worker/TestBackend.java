package com.velnodex.worker;

import android.content.Context;

import com.google.gson.Gson;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.utils.BaseMethod;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.RSAUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Starts the backend stand-in once, in this JVM, on a free local port, and points the app's address setting
 * (system property velnodex.host, read by HttpUtils.HOST) at it. A velnodex.host given from outside is kept.
 */
public final class TestBackend {
    private static String host;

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

    /** A signed form POST to the stand-in, answered synchronously. */
    public static String post(String url, Map<String, String> params) throws Exception {
        params.put("sign", SignUtil.getInstance().getSign(params));
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), e.getValue());
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build())
                .execute().body().string();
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
        for (long t = 0; t < millis; t += 100) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The SMS code that the stand-in last "sent" to this mobile. */
    public static String lastCode(String mobile) {
        return BackendServer.lastCode(mobile);
    }
}
