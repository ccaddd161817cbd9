package com.velnodex.worker.tabs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodex.worker.MainActivity;
import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.event.CurremtItemEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.TempMineFragment;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the school, mine, wallet and service tests: a logged-in account, a host for a fragment, waiting for the stand-in. */
final class Tabs {
    private Tabs() {
    }

    static LoginBean login(String mobile) throws Exception {
        TestBackend.resetApp();
        return TestBackend.login(RuntimeEnvironment.getApplication(), mobile);
    }

    /**
     * A worker who has chosen a service category (so MainActivity shows the tabs), on the mine tab:
     * MainActivity, then the fourth bottom-bar tab. Answers the tab's fragment view.
     */
    static MainActivity mineTab(String mobile) throws Exception {
        LoginBean first = login(mobile);
        Map<String, String> cate = new HashMap<>();
        cate.put("id", first.getData().getId());
        cate.put("uuid", first.getData().getUuid());
        cate.put("cateid", "[\"8\"]");
        TestBackend.post(HttpUtils.SET_CATE, cate);
        login(mobile);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        EventBus.getDefault().post(new CurremtItemEvent(MainFragment.FOURTH));
        idle();
        return a;
    }

    static View mineView() {
        return MainActivity.mMainFragment.findChildFragment(TempMineFragment.class).getView();
    }

    /** Hosts a fragment as the app's fragment screens are hosted: the root of a SupportActivity's stack. */
    static SupportActivity host(SupportFragment root) {
        SupportActivity a = Robolectric.buildActivity(SupportActivity.class).setup().get();
        a.loadRootFragment(android.R.id.content, root);
        idle();
        return a;
    }

    /** Runs the main looper while requests to the stand-in are in flight. */
    static void idle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the latest dialog's confirm button, which shows this text (its title may show the same). */
    static void dialogButton(String label) {
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_makesure);
        assertEquals(label, button.getText().toString());
        button.performClick();
        idle();
    }

    static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
