package com.velnodex.worker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.data.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.ResumeApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, where Robolectric is the host (README: "Start"): starts the backend
 * stand-in (unless -Dvelnodex.host points elsewhere), launches the manifest's MAIN/LAUNCHER activity with the
 * real Application, runs the main looper, follows every activity that the app starts (and, when one finishes,
 * the one below it), prints each screen's class and texts, and saves a PNG of the last screen as target/screen.png.
 * -Dsteps="..." acts on the screens in order, as a user, the device and the hosts would; the README lists the steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The names under which the app's web views register their JavaScript interfaces. */
    private static final String[] JS_INTERFACES = {"gubaInterface", "AndroidWebView"};

    /** An activity followed: its controller, the intent it started with and, if started for a result, who asked. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity resultTo;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity resultTo) {
            this.controller = controller;
            this.intent = intent;
            this.resultTo = resultTo;
        }
    }

    private final List<Screen> screens = new ArrayList<>();
    private Activity current;
    private Dialog shownDialog;
    private PopupWindow shownPopup;
    private String lastTyped;
    private Activity outsideFrom;
    private Intent outside;
    private NetworkInfo network;
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        TestBackend.host();
        network = connectivity().getActiveNetworkInfo();
        launch();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("== step " + step);
            act(step.trim());
        }
        save();
    }

    private void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private void follow(Intent intent) throws Exception {
        while (intent != null) {
            Activity from = current;
            int requestCode = -1;
            ShadowActivity.IntentForResult r;
            while (from != null && (r = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (r.intent == intent) requestCode = r.requestCode;
            }
            if (intent.getComponent() == null) {
                // the system's part (a permission screen, a picker, the camera, a dialer ...)
                System.out.println("== outside the app: " + intent);
                if (requestCode >= 0 && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    outsideFrom = from;
                    outside = intent;
                }
            } else {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Screen task = singleTask(cls, intent);
                if (task != null) {
                    // a singleTask activity that is open: those above it close, it gets the new intent
                    while (screens.get(screens.size() - 1) != task) close(screens.remove(screens.size() - 1));
                    if (task.controller.get() == from) task.controller.pause().newIntent(intent).resume();
                    else task.controller.newIntent(intent).restart().start().resume();
                    current = task.controller.get();
                } else {
                    if (from != null) find(from).controller.pause();
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                    if (from != null) find(from).controller.stop();
                    screens.add(new Screen(controller, intent, requestCode >= 0 ? from : null));
                    current = controller.get();
                }
                run(2500);
            }
            intent = next();
        }
    }

    private Screen singleTask(Class<?> cls, Intent intent) throws Exception {
        ActivityInfo info = current == null ? null : current.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (Screen s : screens) {
            if (s.controller.get().getClass() == cls && !s.controller.get().isFinishing()
                    && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                return s;
            }
        }
        return null;
    }

    private Screen find(Activity a) {
        for (Screen s : screens) if (s.controller.get() == a) return s;
        throw new IllegalStateException("not followed: " + a);
    }

    /** Closes a followed screen: the current one pauses and stops first, the others are stopped already. */
    private void close(Screen s) {
        if (s.controller.get() == current) s.controller.pause().stop();
        s.controller.destroy();
    }

    /**
     * Screens that finished close; when the top one does, the one below comes back with the result it asked for
     * (true then, as it may start others).
     */
    private boolean closeFinished() throws Exception {
        for (int i = screens.size() - 2; i >= 0; i--) {
            if (screens.get(i).controller.get().isFinishing()) screens.remove(i).controller.destroy();
        }
        if (screens.isEmpty() || !current.isFinishing()) return false;
        Screen s = screens.remove(screens.size() - 1);
        s.controller.pause();
        if (!screens.isEmpty()) {
            Screen below = screens.get(screens.size() - 1);
            current = below.controller.get();
            below.controller.restart().start();
            if (s.resultTo == current) {
                shadowOf(current).receiveResult(s.intent, shadowOf(s.controller.get()).getResultCode(),
                        shadowOf(s.controller.get()).getResultIntent());
            }
            below.controller.resume();
        }
        s.controller.stop().destroy();
        if (screens.isEmpty()) {
            System.out.println("== the app has no screen open");
            return false;
        }
        run(1500);
        return true;
    }

    /** Lets time pass on the main looper, with real time for the requests to the stand-in, drawing frames. */
    private void run(long millis) throws Exception {
        TestBackend.run(millis, this::frame);
        print();
    }

    /** A frame: the windows are drawn as a phone draws them, so scrolls and animations (computeScroll) move on. */
    private void frame() {
        if (current == null) return;
        endLoads();
        View screen = current.getWindow().getDecorView();
        if (screen.getWidth() == 0 || screen.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
            frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) roots.get(i).getRootView().draw(new Canvas(frame));
    }

    /** A web view's page load as last seen: the URL last given to it (the very string), its page and its reload count. */
    private static final class Load {
        final String given;
        final String page;
        final int reloads;

        Load(String given, String page, int reloads) {
            this.given = given;
            this.page = page;
            this.reloads = reloads;
        }
    }

    private final Map<WebView, Load> loads = new HashMap<>();

    /**
     * The web engine's part, as the host's: each page load that a web view of the app began since the last frame
     * (loadUrl with a page, not a script, or reload) ends through the client that the view has now. Online it
     * starts and finishes; offline it fails as a lost network does, then finishes. No page is fetched, drawn or run.
     */
    private void endLoads() {
        List<View> webViews = new ArrayList<>();
        List<View> roots = windows();
        for (Screen s : screens) roots.add(s.controller.get().getWindow().getDecorView());
        for (View root : roots) webViews(root, webViews);
        for (View v : webViews) {
            WebView view = (WebView) v;
            ShadowWebView web = shadowOf(view);
            Load seen = loads.getOrDefault(view, new Load(null, null, 0));
            String given = web.getLastLoadedUrl();
            boolean loaded = given != seen.given && given != null && !given.startsWith("javascript:");
            String page = loaded ? given : seen.page;
            boolean reloaded = web.getReloadInvocations() > seen.reloads && page != null;
            loads.put(view, new Load(given, page, web.getReloadInvocations()));
            WebViewClient client = web.getWebViewClient();
            if (!(loaded || reloaded) || client == null) continue;
            client.onPageStarted(view, page, null);
            if (connectivity().getActiveNetworkInfo() == null) {
                client.onReceivedError(view, new WebResourceRequest() {
                    public Uri getUrl() { return Uri.parse(page); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return false; }
                    public String getMethod() { return "GET"; }
                    public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
                }, new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                    public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
                });
            }
            client.onPageFinished(view, page);
        }
    }

    /** The web views under v, shown or not (a page loads in a hidden one too). */
    private static void webViews(View v, List<View> out) {
        if (v instanceof WebView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null && current != null) intent = shadowOf(current).getNextStartedActivity();
        return intent;
    }

    private void act(String step) throws Exception {
        int colon = step.indexOf(':');
        String kind = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        if (arg.contains("{")) {
            // what a page's script or a notification would know: the stand-in's address, the signed-in worker
            LoginBean.DataBean me = AppConfig.getAppConfig(current).getUser().getData();
            arg = arg.replace("{host}", TestBackend.host()).replace("{id}", String.valueOf(me.getId()))
                    .replace("{uuid}", String.valueOf(me.getUuid()));
        }
        switch (kind) {
            case "click": {
                View v = find(arg);
                View cover = windows().stream().takeWhile(w -> w.getRootView() != v.getRootView()).filter(this::modal)
                        .findFirst().orElse(null);
                if (cover != null) {
                    // a dialog or focusable pop-up above takes every touch, also this one
                    System.out.println("== the tap lands on the window above");
                    touchAt(v, cover.getRootView());
                    break;
                }
                ClickableSpan span = v instanceof TextView ? link((TextView) v, arg) : null;
                if (span != null) {
                    span.onClick(v);
                    break;
                }
                TestBackend.touch(v);
                break;
            }
            case "type":
            case "code": {
                String[] kv = arg.split("=", 2);
                TextView field = (TextView) find("@" + kv[0]);
                String value = kind.equals("code") ? TestBackend.lastCode(lastTyped) : kv[1];
                field.setText(value);
                if (kind.equals("type")) lastTyped = value;
                break;
            }
            case "turn": {
                // a finger turns the wheel (found by its id, or by the value it shows) until it shows VALUE
                String[] kv = arg.split("=", 2);
                String name = kv[0].replaceAll("#\\d+$", "");
                boolean byId = !name.matches("\\d+") && current.getResources().getIdentifier(name, "id", current.getPackageName()) != 0;
                View v = find(byId ? "@" + kv[0] : kv[0]);
                while (!(v instanceof NumberPicker)) v = (View) v.getParent();
                turn((NumberPicker) v, kv[1]);
                break;
            }
            case "back": {
                // the back key goes to the topmost window: the pop-up, the dialog or the screen
                Dialog d = dialog();
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (popup() != null) popup().getContentView().getRootView().dispatchKeyEvent(key);
                    else if (d != null) d.dispatchKeyEvent(key);
                    else current.dispatchKeyEvent(key);
                }
                break;
            }
            case "pick": {
                // the gallery, camera or file picker answers with the file(s), as the system's would
                List<Uri> uris = new ArrayList<>();
                for (String path : arg.split(",")) uris.add(Uri.fromFile(new File(path.trim()).getAbsoluteFile()));
                Intent data = new Intent().setData(uris.get(0));
                if (uris.size() > 1) {
                    ClipData clip = ClipData.newRawUri("", uris.get(0));
                    for (Uri u : uris.subList(1, uris.size())) clip.addItem(new ClipData.Item(u));
                    data.setClipData(clip);
                }
                shadowOf(outsideFrom).receiveResult(outside, Activity.RESULT_OK, data);
                break;
            }
            case "allow": {
                ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                break;
            }
            case "review": {
                // the back office's part, through the stand-in's own review
                String id = AppConfig.getAppConfig(current).getUser().getData().getId();
                String[] v = arg.substring(arg.indexOf('=') + 1).split(",");
                if (arg.startsWith("pass=")) ResumeApi.approveAll(id, v[0], v[1], v[2]);
                else ResumeApi.rejectAll(id, arg.substring(5));
                // and its message to the app: the worker's verification changed
                act("message:{\"type\":\"3\",\"parameters\":{}}");
                return;
            }
            case "restart":
                for (int i = screens.size() - 1; i >= 0; i--) close(screens.get(i));
                screens.clear();
                current = null;
                launch();
                return;
            case "offline":
            case "online":
                shadowOf(connectivity()).setActiveNetworkInfo(kind.equals("online") ? network : null);
                BackendServer.offline = kind.equals("offline");
                break;
            case "js":
                js(arg.substring(0, arg.indexOf('(')), arg.substring(arg.indexOf('(') + 1, arg.lastIndexOf(')')));
                break;
            case "message":
            case "push":
                // the push service's part: it tells the app's receiver that a message arrived or a notification was opened
                TestBackend.push(kind.equals("push") ? cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED
                        : cn.jpush.android.api.JPushInterface.ACTION_MESSAGE_RECEIVED, arg);
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        run(kind.equals("wait") ? Long.parseLong(arg) : 1500);
        do {
            follow(next());
        } while (closeFinished());
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A web page's script calling METHOD of the JavaScript interface that the current screen's web view registered. */
    private void js(String method, String args) throws Exception {
        List<View> webViews = new ArrayList<>();
        collect(current.getWindow().getDecorView(), v -> v instanceof WebView, webViews);
        for (View w : webViews) {
            for (String name : JS_INTERFACES) {
                Object bridge = shadowOf((WebView) w).getJavascriptInterface(name);
                if (bridge == null) continue;
                for (Method m : bridge.getClass().getMethods()) {
                    if (!m.getName().equals(method)) continue;
                    Class<?>[] types = m.getParameterTypes();
                    List<String> given = arguments(args);
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) values[i] = types[i] == int.class ? Integer.parseInt(given.get(i)) : given.get(i);
                    m.setAccessible(true);
                    Object returned = m.invoke(bridge, values);
                    if (m.getReturnType() != void.class) System.out.println("== " + method + " returns " + returned);
                    return;
                }
            }
        }
        throw new IllegalStateException("no web view of " + current.getClass().getSimpleName() + " offers " + method);
    }

    /**
     * A script's arguments: split at the commas outside quotes, brackets and braces, so that a JSON array or object
     * stays one; a quoted string is passed without its quotes.
     */
    private static List<String> arguments(String args) {
        List<String> out = new ArrayList<>();
        StringBuilder arg = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (quoted && c == '\\') {
                arg.append(c).append(args.charAt(++i));
                continue;
            }
            if (c == '"') quoted = !quoted;
            else if (!quoted && (c == '[' || c == '{')) depth++;
            else if (!quoted && (c == ']' || c == '}')) depth--;
            else if (!quoted && depth == 0 && c == ',') {
                out.add(unquote(arg.toString().trim()));
                arg.setLength(0);
                continue;
            }
            arg.append(c);
        }
        if (!args.trim().isEmpty()) out.add(unquote(arg.toString().trim()));
        return out;
    }

    private static String unquote(String arg) {
        return arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\"") ? new JsonParser().parse(arg).getAsString() : arg;
    }

    /**
     * Turns the wheel to the value that shows text (or, on a wheel of numbers, that number), as a finger does: through
     * NumberPicker's own change, so that its listener hears of it.
     */
    private static void turn(NumberPicker wheel, String text) throws Exception {
        Method format = NumberPicker.class.getDeclaredMethod("formatNumber", int.class);
        Method change = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        format.setAccessible(true);
        change.setAccessible(true);
        String[] names = wheel.getDisplayedValues();
        for (int v = wheel.getMinValue(); v <= wheel.getMaxValue(); v++) {
            if (names != null ? text.equals(names[v - wheel.getMinValue()]) : text.equals(format.invoke(wheel, v)) || text.equals(String.valueOf(v))) {
                change.invoke(wheel, v, true);
                return;
            }
        }
        throw new IllegalStateException("the wheel never shows " + text);
    }

    /** The pop-up window that the current screen shows, if any. */
    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && ours(p.getContentView().getContext()) ? p : null;
    }

    /** The dialog that the current screen shows, if any. */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && ours(d.getContext()) ? d : null;
    }

    private boolean ours(Context c) {
        while (c != current && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c == current;
    }

    /** The windows a user sees, topmost first: the pop-up, the dialog, the current screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) roots.add(popup().getContentView());
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    /** Whether the window takes every touch, also those outside it: a dialog, or a pop-up that takes focus. */
    private boolean modal(View window) {
        if (popup() != null && window == popup().getContentView()) return popup().isFocusable();
        return dialog() != null && window == dialog().getWindow().getDecorView();
    }

    /** A touch on the window at the centre of v below it (outside the window, a dialog or pop-up may close). */
    private static void touchAt(View v, View window) {
        int[] at = new int[2];
        int[] origin = new int[2];
        v.getLocationOnScreen(at);
        window.getLocationOnScreen(origin);
        float x = at[0] + v.getWidth() / 2f - origin[0];
        float y = at[1] + v.getHeight() / 2f - origin[1];
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * The Nth (suffix #N, from 1) visible view, in screen order, of the topmost window that has one: "@ID" by its
     * id name, else by its text, its hint or a link in its text.
     */
    private View find(String what) throws InterruptedException {
        int hash = what.lastIndexOf('#');
        int n = hash > 0 && what.substring(hash + 1).matches("\\d+") ? Integer.parseInt(what.substring(hash + 1)) : 1;
        String key = n > 1 || what.endsWith("#1") ? what.substring(0, hash) : what;
        int id = key.startsWith("@") ? current.getResources().getIdentifier(key.substring(1), "id", current.getPackageName()) : 0;
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collect(root, v -> (key.startsWith("@") ? v.getId() == id && id != 0 : shows(v, key)), found);
            List<View> shown = new ArrayList<>(found);
            shown.removeIf(v -> !onScreen(v));
            if (shown.size() < n && found.size() >= n) {
                // scrolled there, the frames that the user sees while looking (a pager that was out of sight moves on)
                TestBackend.run(600, this::frame);
                shown = new ArrayList<>(found);
                shown.removeIf(v -> !onScreen(v));
            }
            if (shown.size() >= n) return shown.get(n - 1);
        }
        throw new IllegalStateException("nothing on the screen shows " + what);
    }

    /** Whether v is on the screen, once its scrolling parents have brought it there as a user would. */
    private static boolean onScreen(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v.getGlobalVisibleRect(new Rect());
    }

    private static boolean shows(View v, String text) {
        if (!(v instanceof TextView)) return false;
        TextView t = (TextView) v;
        return text.contentEquals(t.getText()) || (t.getText().length() == 0 && t.getHint() != null && text.contentEquals(t.getHint()))
                || link(t, text) != null;
    }

    private static ClickableSpan link(TextView t, String text) {
        if (!(t.getText() instanceof Spanned)) return null;
        Spanned s = (Spanned) t.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (text.contentEquals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)))) return span;
        }
        return null;
    }

    /** The visible views under v (v included) that pass test, in screen order. */
    private static void collect(View v, java.util.function.Predicate<View> test, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (test.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), test, out);
        }
    }

    private void print() {
        if (current == null) return;
        System.out.println("== screen " + current.getClass().getName() + (current.isFinishing() ? " (finished)" : ""));
        System.out.println("   texts: " + texts(current.getWindow().getDecorView()));
        Dialog d = dialog();
        if (d != null && d != shownDialog) System.out.println("   dialog: " + texts(d.getWindow().getDecorView()));
        shownDialog = d;
        if (popup() != null && popup() != shownPopup) System.out.println("   pop-up: " + texts(popup().getContentView()));
        shownPopup = popup();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("   toast: " + (toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
    }

    /** The texts that root shows; an empty field shows its hint. */
    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, v -> v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null), views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            TextView t = (TextView) v;
            out.add(t.getText().length() > 0 ? t.getText().toString() : "hint:" + t.getHint());
        }
        return out;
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
