package com.velnodex.worker.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the "mine" screens' tests: a host like MainFragment's container, the picker's answer, the stand-in's state. */
final class MineTests {
    static final int CONTAINER = 0x7f7f0d01;

    /** Holds a screen that the mine tab starts inside MainFragment. */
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

    /** A host activity with a freshly signed-in account. */
    static Host signedIn(String mobile) throws Exception {
        TestBackend.resetApp();
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        TestBackend.login(a, mobile);
        return a;
    }

    static Host open(String mobile, SupportFragment screen) throws Exception {
        Host a = signedIn(mobile);
        a.loadRootFragment(CONTAINER, screen);
        settle();
        return a;
    }

    /** Lets requests to the stand-in finish and their answers run on the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
    }

    /** Answers the picker (album or camera) the screen started last with the file f. */
    static void pick(Activity a, File f) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(getMainLooper()).idle();
    }

    /** Taps view id in the popup shown last (guide overlays, the album/camera sheet, the navigation choice). */
    static void tapPopup(Activity a, int id) {
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_makesure).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static File photo(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        return f;
    }

    /** The stand-in's answer (data) to url for the signed-in account, with extra pairs k, v, ... */
    static JsonElement api(Context c, String url, String... kv) throws Exception {
        LoginBean.DataBean me = AppConfig.getAppConfig(c).getUser().getData();
        Map<String, String> p = new HashMap<>();
        p.put("id", me.getId());
        p.put("uuid", me.getUuid());
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return new JsonParser().parse(TestBackend.post(url, p)).getAsJsonObject().get("data");
    }

    private MineTests() {
    }
}
