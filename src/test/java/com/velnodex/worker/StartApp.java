package com.velnodex.worker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, where Robolectric is the host (README: "Start"): starts the backend
 * stand-in (unless -Dvelnodex.host points elsewhere), launches the manifest's MAIN/LAUNCHER activity with the
 * real Application, runs the main looper, follows every activity that the app starts, prints each screen's
 * class and texts, and saves a PNG of the last screen as target/screen.png.
 * -Dsteps="click:同意;click:立即体验;type:phone_edit=13800000000;code:phonecode_edit;wait:2000" acts on the
 * screen in order: click the view (or dialog button) showing a text, type into a view by id name, type the
 * SMS code that the stand-in sent to the number typed last, let time pass, or (push:JSON) open a notification
 * as the push service does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Activity current;
    private Dialog shownDialog;
    private String lastTyped;

    @Test
    public void start() throws Exception {
        TestBackend.host();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        follow(launch);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("== step " + step);
            act(step.trim());
        }
        save();
    }

    private void follow(Intent intent) throws Exception {
        while (intent != null) {
            if (intent.getComponent() == null) {
                // the system's part (a permission request, a picker, a dialer ...)
                System.out.println("== outside the app: " + intent);
                intent = next();
                continue;
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            current = controller.get();
            run(2500);
            intent = next();
        }
    }

    /** Lets time pass on the main looper, with real time for the requests to the stand-in. */
    private void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        print();
    }

    private Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) intent = shadowOf(current).getNextStartedActivity();
        return intent;
    }

    private void act(String step) throws Exception {
        String kind = step.substring(0, step.indexOf(':'));
        String arg = step.substring(step.indexOf(':') + 1);
        if (kind.equals("click")) {
            View v = null;
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) v = find(d.getWindow().getDecorView(), arg);
            if (v == null) v = find(current.getWindow().getDecorView(), arg);
            if (v == null) throw new IllegalStateException("no view shows " + arg);
            v.performClick();
        } else if (kind.equals("type")) {
            String[] kv = arg.split("=", 2);
            int id = current.getResources().getIdentifier(kv[0], "id", current.getPackageName());
            ((EditText) current.findViewById(id)).setText(kv[1]);
            lastTyped = kv[1];
        } else if (kind.equals("push")) {
            // the push service's part: it opens MyreceiveActivity with the notification's extra
            Intent push = new Intent(current, com.velnodex.worker.ui.activity.MyreceiveActivity.class);
            push.putExtra("cn.jpush.android.EXTRA", arg);
            push.putExtra("frontDesk", true);
            follow(push);
            return;
        } else if (kind.equals("code")) {
            int id = current.getResources().getIdentifier(arg, "id", current.getPackageName());
            ((EditText) current.findViewById(id)).setText(TestBackend.lastCode(lastTyped));
        }
        run(kind.equals("wait") ? Long.parseLong(arg) : 1500);
        Intent intent = next();
        if (intent != null) follow(intent);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void print() {
        List<String> texts = new ArrayList<>();
        texts(current.getWindow().getDecorView(), texts);
        System.out.println("== screen " + current.getClass().getName() + (current.isFinishing() ? " (finished)" : ""));
        System.out.println("   texts: " + texts);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d != shownDialog) {
            List<String> dt = new ArrayList<>();
            texts(d.getWindow().getDecorView(), dt);
            System.out.println("   dialog: " + dt);
        }
        shownDialog = d != null && d.isShowing() ? d : null;
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    private void save() throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== saved " + out.getAbsolutePath());
    }
}
