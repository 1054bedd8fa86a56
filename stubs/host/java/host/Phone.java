package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device stand-in: does for the app what a phone does. It launches the launcher activity,
 * follows the activities and services the app starts (and the results they return), carries out
 * user actions, lets the app settle after each (main looper and background work), and prints the
 * screen. The interactive session (DeviceSession) and the tests both drive the app through it.
 */
public class Phone {
    /** An activity on the back stack, with the request code it was started for (or -1). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Entry caller;

        Entry(ActivityController<? extends Activity> controller, int requestCode, Entry caller) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int toastsSeen;
    /** Permission requests already answered with allow or deny. */
    private final Set<Object> answeredPermissions = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The page last called with js(), and what the app has sent back to it since. */
    private WebView watchedWebView;
    private String lastPageUrl;
    private final List<String> sentToPage = new ArrayList<>();

    /** The phone has a fingerprint sensor, and one fingerprint is set up on it. */
    public Phone() {
        // Each run has storage folders of its own, while androidx's FileProvider keeps the folders
        // it read once per process: forget them, as a new process would.
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new HashMap<>());
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager manager = app().getSystemService(FingerprintManager.class);
        if (manager != null) {
            ((ShadowFingerprintManager) Shadow.extract(manager)).setIsHardwareDetected(true);
            ((ShadowFingerprintManager) Shadow.extract(manager)).setDefaultFingerprints(1);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does. */
    public Phone launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(intent, -1, null);
        settle();
        return this;
    }

    /** Opens an activity as if the app had started it (tests that begin behind the login). */
    public Phone open(Intent intent) {
        if (intent.getFlags() == 0 && stack.isEmpty()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(intent, -1, null);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    // ------------------------------------------------------------------ actions

    /** Taps the view with this id name, or the shown view whose text is this (in quotes or not). */
    public Phone tap(String target) {
        View v = find(target);
        View clickable = v;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            if (clickable.getParent() instanceof AdapterView) {
                // a row of a list (e.g. a dialog's items): the list handles the tap
                AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                settle();
                return this;
            }
            clickable = (View) clickable.getParent();
        }
        View touched = clickable != null && clickable.isClickable() ? clickable : v;
        if (touched.isEnabled()) {
            touched.performClick();   // a disabled view takes the touch and does nothing
        }
        settle();
        return this;
    }

    public Phone longTap(String target) {
        View v = find(target);
        View clickable = v;
        while (clickable != null && !clickable.isLongClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        // A view inside a list row with nothing long-clickable of its own long-presses the row, as
        // the list does.
        View row = v;
        while (row != clickable && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row != clickable && row.getParent() instanceof AdapterView) {
            v = row;
        }
        View parent = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (parent instanceof android.widget.AbsListView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(v);
            ReflectionHelpers.callInstanceMethod(android.widget.AbsListView.class, list, "performLongPress",
                    ReflectionHelpers.ClassParameter.from(View.class, v),
                    ReflectionHelpers.ClassParameter.from(int.class, position),
                    ReflectionHelpers.ClassParameter.from(long.class, list.getItemIdAtPosition(position)));
        } else {
            (clickable != null ? clickable : v).performLongClick();
        }
        settle();
        return this;
    }

    public Phone type(String target, String text) {
        View v = find(target);
        if (!(v instanceof TextView)) {
            throw new IllegalArgumentException(target + " is not a text field");
        }
        v.requestFocus();
        ((TextView) v).setText(text);
        settle();
        return this;
    }

    /**
     * Drags a finger over the view through the points, each given as fractions of the view's
     * width and height ("0.5,0.5" is its middle): down at the first, up at the last.
     */
    public Phone drag(String target, float... points) {
        View v = find(target);
        long time = android.os.SystemClock.uptimeMillis();
        float lastX = points[0] * v.getWidth();
        float lastY = points[1] * v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, lastX, lastY, 0));
        if (points.length > 3 && points[2] == points[0] && points[3] == points[1]) {
            // the first point again: the finger stays down there for a long press (e.g. to pick up an item)
            long hold = android.view.ViewConfiguration.getLongPressTimeout() + 100;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(hold));
            time += hold;
        }
        for (int i = 2; i + 1 < points.length; i += 2) {
            float x = points[i] * v.getWidth();
            float y = points[i + 1] * v.getHeight();
            // In small steps, as a finger moves, so that nothing on the way is skipped.
            for (int step = 1; step <= 10; step++) {
                time += 10;
                v.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE,
                        lastX + (x - lastX) * step / 10, lastY + (y - lastY) * step / 10, 0));
            }
            lastX = x;
            lastY = y;
        }
        v.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, lastX, lastY, 0));
        settle();
        return this;
    }

    /** A finger on the fingerprint sensor: one the phone knows, or another. */
    public Phone fingerprint(boolean known) {
        FingerprintManager manager = app().getSystemService(FingerprintManager.class);
        if (known) {
            ((ShadowFingerprintManager) Shadow.extract(manager)).authenticationSucceeds();
        } else {
            ((ShadowFingerprintManager) Shadow.extract(manager)).authenticationFails();
        }
        settle();
        return this;
    }

    /** Picks the n-th item (from 0) of a list (ListView, GridView, ExpandableListView or RecyclerView). */
    public Phone item(String target, int n) {
        View v = find(target);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View child = null;
            if (list instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) list).setSelection(n);
                layout(list);
            }
            int first = list.getFirstVisiblePosition();
            if (n - first >= 0 && n - first < list.getChildCount()) {
                child = list.getChildAt(n - first);
            }
            list.performItemClick(child, n, list.getItemIdAtPosition(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(n);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
            if (holder == null) {
                throw new IllegalArgumentException(target + " has no item " + n);
            }
            holder.itemView.performClick();
        } else {
            throw new IllegalArgumentException(target + " is not a list");
        }
        settle();
        return this;
    }

    /**
     * Swipes a pager (ViewPager or ViewPager2) to its next page ("left", the finger moving left) or
     * its previous one ("right").
     */
    public Phone swipe(String target, String direction) {
        View v = find(target);
        int step = "right".equals(direction) ? -1 : 1;
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            // Unlike a finger on a real pager, this jumps straight to the page, with no touch
            // events on the pager and no scroll animation.
            pager.setCurrentItem(pager.getCurrentItem() + step, false);
        } else if (v instanceof ViewPager2) {
            ViewPager2 pager = (ViewPager2) v;
            pager.setCurrentItem(pager.getCurrentItem() + step, false);
        } else {
            throw new IllegalArgumentException(target + " is not a pager");
        }
        settle();
        return this;
    }

    /** The back key: closes the dialog in front, else goes to the activity. */
    public Phone back() {
        Dialog dialog = frontDialog();
        if (dialog != null) {
            // A real back key arrives as a key event, so the dialog's OnKeyListener sees it first;
            // calling onBackPressed directly passes that listener by.
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
        return this;
    }

    /**
     * Drags a finger across the view from (x1, y1) to (x2, y2), given as fractions of its width and
     * height (0.5 0.5 is its middle), in small steps as a finger moves.
     */
    public Phone swipe(String target, float x1, float y1, float x2, float y2) {
        View v = find(target);
        float w = v.getWidth();
        float h = v.getHeight();
        long downTime = android.os.SystemClock.uptimeMillis();
        int steps = 10;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i > steps ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float f = Math.min(i, steps) / (float) steps;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(downTime, downTime + i * 16L, action,
                    (x1 + (x2 - x1) * f) * w, (y1 + (y2 - y1) * f) * h, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
        return this;
    }

    /**
     * Starts an activity of the app by class name, with text extras (key=value; true/false become
     * booleans), as a phone's activity manager does for a developer (adb shell am start).
     */
    public Phone am(String className, String... extras) {
        Intent intent = new Intent().setClassName(app(), className);
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if ("true".equals(value) || "false".equals(value)) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return open(intent);
    }

    /** Shows a fragment that no screen of this build hosts, made by CLASS.newInstance(args) (FragmentHost). */
    public Phone showFragment(String className, String... args) {
        ActivityInfo info = new ActivityInfo();
        info.name = FragmentHost.class.getName();
        info.packageName = app().getPackageName();
        shadowOf(app().getPackageManager()).addOrUpdateActivity(info);
        return open(new Intent(app(), FragmentHost.class).putExtra("fragment", className).putExtra("args", args));
    }

    /** Answers the app's pending permission request (shown on the screen) as the user would. */
    public Phone allow() {
        return answerPermission(true);
    }

    public Phone deny() {
        return answerPermission(false);
    }

    private Phone answerPermission(boolean allow) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request == null) {
            throw new IllegalStateException("the app asks no permission now");
        }
        answeredPermissions.add(request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app()).denyPermissions(request.requestedPermissions);
        }
        // the system delivers the answer as dispatchRequestPermissionsResult does: the activity may ask again
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        return this;
    }

    private ShadowActivity.PermissionsRequest pendingPermission() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        return request == null || answeredPermissions.contains(request) ? null : request;
    }

    /**
     * Calls the page's native bridge (the JS interface "HandBridge" of the web view in front) as
     * the page's script would: a web view runs no script here. Returns what the app sends back to
     * the page meanwhile (the JavaScript it evaluates or loads), in order; what it sends the page
     * later (after a permission answer or another screen) is kept for takeSentToPage().
     */
    public List<String> js(String plugin, String action, String json) {
        WebView webView = webView();
        Object bridge = webView == null ? null : shadowOf(webView).getJavascriptInterface("HandBridge");
        if (bridge == null) {
            throw new IllegalStateException("no web page with the HandBridge interface on the screen");
        }
        if (watchedWebView != webView) {
            watchedWebView = webView;
            lastPageUrl = shadowOf(webView).getLastLoadedUrl();
        }
        takeSentToPage();
        ReflectionHelpers.callInstanceMethod(bridge, "invoke",
                ReflectionHelpers.ClassParameter.from(String.class, plugin),
                ReflectionHelpers.ClassParameter.from(String.class, action),
                ReflectionHelpers.ClassParameter.from(String.class, json),
                ReflectionHelpers.ClassParameter.from(String.class, "hippiusSuccess"),
                ReflectionHelpers.ClassParameter.from(String.class, "hippiusFail"));
        settle();
        return takeSentToPage();
    }

    /** What the app sent to the page last called with js() since the last take. */
    public List<String> takeSentToPage() {
        captureSentToPage();
        List<String> sent = new ArrayList<>(sentToPage);
        sentToPage.clear();
        return sent;
    }

    /** Takes what was evaluated or loaded as javascript: on the watched web view since last time. */
    private void captureSentToPage() {
        if (watchedWebView == null) {
            return;
        }
        ShadowWebView shadow = shadowOf(watchedWebView);
        String evaluated = shadow.getLastEvaluatedJavascript();
        if (evaluated != null) {
            sentToPage.add(evaluated);
            ReflectionHelpers.setField(shadow, "lastEvaluatedJavascript", null);
        }
        String url = shadow.getLastLoadedUrl();
        if (url != null && url.startsWith("javascript:")) {
            sentToPage.add(url);
            // the page itself stays what it was
            ReflectionHelpers.setField(shadow, "lastUrl", lastPageUrl);
        } else {
            lastPageUrl = url;
        }
    }

    /**
     * Takes the web view in front to the address as a link or form of its page would: the app's
     * WebViewClient decides first, and where the server redirects the page, the same again.
     */
    public Phone web(String url) {
        WebView webView = webView();
        if (webView == null) {
            throw new IllegalStateException("no web page on the screen");
        }
        while (url != null) {
            android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(webView, url)) {
                webView.loadUrl(url);
            }
            settle();
            url = url.equals(shadowOf(webView).getLastLoadedUrl()) ? redirect(url) : null;
        }
        return this;
    }

    /** Where the server sends a browser that asks for the address, or null. */
    private static String redirect(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            String location = c.getResponseCode() / 100 == 3 ? c.getHeaderField("Location") : null;
            c.disconnect();
            return location == null ? null : new java.net.URL(new java.net.URL(url), location).toString();
        } catch (java.io.IOException e) {
            return null;   // the page does not load: the web view stays
        }
    }

    /** The first shown web view of the screen in front. */
    public WebView webView() {
        for (View root : roots()) {
            WebView found = webView(root);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView && v.isShown()) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView found = webView(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the given time pass on the device clock (timers, countdowns, delayed posts). */
    public Phone waitMs(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(step, ms - t)));
            follow();
        }
        settle();
        return this;
    }

    /** Saves a PNG of the screen in front. */
    public Phone shot(String file) throws Exception {
        View root = roots().get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    // ------------------------------------------------------------------ reading the screen

    /** The view with this id name, or the shown view whose text is this; windows in front first. */
    public View find(String target) {
        View v = findOrNull(target);
        if (v == null) {
            throw new IllegalArgumentException("no view " + target + " on the screen");
        }
        return v;
    }

    public View findOrNull(String target) {
        boolean quoted = target.length() > 1 && target.startsWith("\"") && target.endsWith("\"");
        String text = quoted ? target.substring(1, target.length() - 1) : target;
        for (View root : roots()) {
            View v = quoted ? null : byId(root, text);
            if (v == null) {
                v = byText(root, text);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The text of the view with this id name, or null. */
    public String text(String target) {
        View v = findOrNull(target);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Whether any shown view's text contains this. */
    public boolean shows(String text) {
        return screen().contains(text);
    }

    /** The screen as text: the activity in front, dialogs, new toasts and each shown view. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        sb.append("== ").append(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        if (toasts.size() > toastsSeen) {
            sb.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsSeen = toasts.size();
        ShadowActivity.PermissionsRequest permission = pendingPermission();
        if (permission != null) {
            sb.append("  [asks permission] ").append(String.join(", ", permission.requestedPermissions))
                    .append(" (allow / deny)\n");
        }
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (i > 0 || (top != null && root != top.getWindow().getDecorView())) {
                sb.append("  [window ").append(root.getClass().getSimpleName()).append("]\n");
            }
            print(root, 1, sb);
        }
        return sb.toString();
    }

    private void print(View v, int depth, StringBuilder sb) {
        if (!v.isShown() || hiddenPage(v)) {
            return;
        }
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t == null ? "" : t.toString();
            if (text.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "(hint: " + ((EditText) v).getHint() + ")";
            }
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            // a web view shows the page it loaded (and the token it sent with it)
            Map<String, String> headers = shadowOf((WebView) v).getLastAdditionalHttpHeaders();
            text = "(page " + shadowOf((WebView) v).getLastLoadedUrl()
                    + (headers != null && headers.containsKey("Authorization") ? ", Authorization: " + headers.get("Authorization") : "") + ")";
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            // a page the app gave as html: its words
            text = "(html " + shadowOf((WebView) v).getLastLoadDataWithBaseURL().data
                    .replaceAll("(?s)<head>.*</head>|<[^>]+>", " ").replaceAll("\\s+", " ").trim() + ")";
        }
        int next = depth;
        if (id != null || (text != null && !text.isEmpty())) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null) {
                sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (v instanceof CompoundButton) {
                sb.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            } else if (v.isSelected()) {
                sb.append(" [selected]");
            }
            if (!v.isEnabled()) {
                sb.append(" [disabled]");
            }
            sb.append('\n');
            next = depth + 1;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), next, sb);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private static View byId(View v, String name) {
        if (hiddenPage(v)) {
            return null;
        }
        if (v.isShown() && name.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byId(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (!v.isShown() || hiddenPage(v)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        return null;
    }

    /** A page of a ViewPager other than the one in view: kept by the pager, but off the screen. */
    private static boolean hiddenPage(View v) {
        if (!(v.getParent() instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) v.getParent();
        int left = pager.getScrollX();
        return pager.getWidth() > 0 && (v.getRight() <= left || v.getLeft() >= left + pager.getWidth());
    }

    /** The root views of the shown windows, the one in front first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        for (View v : new ArrayList<>(views)) {
            if (v.isShown() || v.getVisibility() == View.VISIBLE) {
                roots.add(0, v);
            }
        }
        Activity top = top();
        if (top != null) {
            View decor = top.getWindow().getDecorView();
            // The activity's own windows (dialogs) are above it, even the ones it showed while
            // it was being created, before its window was added.
            List<View> own = new ArrayList<>();
            for (View v : roots) {
                if (v != decor && activityOf(v) == top) {
                    own.add(v);
                }
            }
            roots.removeAll(own);
            int at = roots.indexOf(decor);
            roots.addAll(Math.max(at, 0), own);
            // Only windows above the activity in front count; the ones below are hidden by it.
            int index = roots.indexOf(decor);
            if (index >= 0) {
                roots = new ArrayList<>(roots.subList(0, index + 1));
            } else {
                roots.add(decor);
            }
        }
        return roots;
    }

    private static Activity activityOf(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private Dialog frontDialog() {
        List<View> roots = roots();
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && !roots.isEmpty() && roots.get(0) == d.getWindow().getDecorView()) {
                return d;
            }
        }
        return null;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(Math.max(v.getWidth(), 1), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(v.getHeight(), 1), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    // ------------------------------------------------------------------ the app's own work

    /**
     * Runs the main looper and follows what the app started until nothing has happened for a while
     * (background requests come back through the main looper), or 15 s have passed.
     */
    public Phone settle() {
        long deadline = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // The device clock runs with real time, so what the app posted with a delay (a
            // screen closing after an animation, a countdown's tick) happens meanwhile.
            long now = System.currentTimeMillis();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(now - last));
            last = now;
            if (watchedWebView != null) {
                // one task at a time, so each thing sent to the page is seen
                while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                    captureSentToPage();
                }
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            busy |= follow();
            busy |= backgroundWorkRunning();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return this;
    }

    /**
     * Whether the app's background threads are at work now (RxJava's schedulers, the image
     * captcha's loader), e.g. a request still loading classes or reading the answer; an idle
     * worker waits parked.
     */
    private static boolean backgroundWorkRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            boolean app = (name.startsWith("Rx") && !name.startsWith("RxSchedulerPurge"))
                    || name.equals("image-captcha");
            if (app && t != Thread.currentThread()
                    && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** Starts what the app asked to start and closes what it finished; true if anything changed. */
    private boolean follow() {
        boolean changed = false;
        // Robolectric hands out the latest start first; the system starts them in the order asked.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (ShadowActivity.IntentForResult s : started) {
            start(s.intent, s.requestCode, caller);
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        // A stopped service is destroyed.
        while ((service = shadowOf(app()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> stopped = services.remove(service.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
                changed = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                close(e);
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode, Entry caller) {
        if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // The system's permission question: it stays on the screen until allow or deny answers it.
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app().getPackageManager());
        }
        if (component == null || !component.getPackageName().equals(app().getPackageName())) {
            // Another app (browser, dialer, share target, camera...): nothing here answers it.
            System.out.println("[device] no app here handles " + intent);
            if (caller != null && requestCode >= 0) {
                shadowOf(caller.activity()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        intent = delivered(intent);
        Class<? extends Activity> cls;
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityInfo info = app().getPackageManager().getActivityInfo(component, 0);
            launchMode = info.launchMode;
            if (info.targetActivity != null) {
                cls = (Class<? extends Activity>) Class.forName(info.targetActivity);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot start " + component, e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) {
                e.activity().finish();
                close(e);
            }
        } else {
            boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            boolean clearTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls && (clearTop || (singleTop && i == stack.size() - 1))) {
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).activity().finish();
                        close(stack.get(j));
                    }
                    Entry existing = stack.get(i);
                    existing.controller.newIntent(intent);
                    return;
                }
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Entry entry = new Entry(controller, requestCode, caller);
        stack.add(entry);
        controller.setup();
        if (below != null && !below.activity().isFinishing()) {
            below.controller.pause().stop();
        }
    }

    private void close(Entry e) {
        int index = stack.indexOf(e);
        if (index < 0) {
            return;
        }
        boolean wasTop = index == stack.size() - 1;
        stack.remove(index);
        Activity a = e.activity();
        int resultCode = shadowOf(a).getResultCode();
        Intent data = shadowOf(a).getResultIntent();
        if (!a.isDestroyed()) {
            e.controller.pause().stop().destroy();
        }
        if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
            shadowOf(e.caller.activity()).callOnActivityResult(e.requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK) {
            // started by am (no caller): show what it gave back
            System.out.println("[device] " + a.getClass().getSimpleName() + " gave RESULT_OK"
                    + (data != null && data.getExtras() != null ? " " + data.getExtras() : ""));
        }
        if (wasTop && !stack.isEmpty()) {
            Entry now = stack.get(stack.size() - 1);
            if (!now.activity().isFinishing()) {
                now.controller.restart().start().resume();
            }
        }
    }

    /**
     * The system hands an activity or service its own copy of the intent (the extras went through
     * a parcel), not the object the app still holds and may change.
     */
    private Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(app().getClassLoader());
        return copy;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        intent = delivered(intent);
        ServiceController<? extends Service> controller = services.get(component.getClassName());
        try {
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()), intent).create();
                services.put(component.getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            System.out.println("[device] no service " + component);
        }
    }

    // ------------------------------------------------------------------ push and notifications

    /**
     * Delivers a push message as the push service of the app's push channel (the one HPushClient
     * uses) would: type "message" is a pass-through message, the server's JSON
     * {"type","body","extra"}; type "notification" is a notification {"title","content"}.
     */
    public Phone push(String type, String json) {
        com.zennomex.pushlibrary.IPush channel = ReflectionHelpers.getField(com.zennomex.pushlibrary.HPushClient.getInstance(), "mPush");
        String name = channel == null ? null : channel.getPushName();
        boolean notification = "notification".equals(type);
        if (!notification && !"message".equals(type)) {
            throw new IllegalArgumentException("push type is message or notification, not " + type);
        }
        Intent intent;
        if ("JPUSH".equals(name)) {
            if (notification) {
                org.json.JSONObject content = json(json);
                intent = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                        .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE, content.optString("title"))
                        .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_ALERT, content.optString("content"))
                        .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID, ++pushIds);
            } else {
                intent = new Intent(cn.jpush.android.api.JPushInterface.ACTION_MESSAGE_RECEIVED)
                        .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_MESSAGE, json);
            }
        } else if ("HUAWEI".equals(name)) {
            // HMS shows its notifications itself; the app hears of one when it is opened.
            intent = notification
                    ? new Intent(com.huawei.hms.support.api.push.PushReceiver.ACTION_CLICK).putExtra("pushMsg", json)
                    : new Intent(com.huawei.hms.support.api.push.PushReceiver.ACTION_PUSH_MESSAGE)
                    .putExtra(com.huawei.hms.support.api.push.PushReceiver.EXTRA_MSG_DATA, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else {
            System.out.println("[device] no push service on this device for channel " + name);
            return this;
        }
        intent.setPackage(app().getPackageName());
        app().sendBroadcast(intent);
        settle();
        return this;
    }

    private int pushIds;

    private static org.json.JSONObject json(String text) {
        try {
            return new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("not JSON: " + text);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /** The notifications in the status bar: "title: text" each, newest last. */
    public List<String> notifications() {
        List<String> out = new ArrayList<>();
        for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
            out.add(n.getNotification().extras.getString(Notification.EXTRA_TITLE) + ": "
                    + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out;
    }

    /** Taps the notification with this title (in quotes or not), or the n-th one (from 0). */
    public Phone tapNotification(String target) {
        String title = target.length() > 1 && target.startsWith("\"") && target.endsWith("\"") ? target.substring(1, target.length() - 1) : target;
        StatusBarNotification[] all = notificationManager().getActiveNotifications();
        StatusBarNotification found = null;
        for (int i = 0; i < all.length; i++) {
            if (title.equals(all[i].getNotification().extras.getString(Notification.EXTRA_TITLE)) || title.equals(String.valueOf(i))) {
                found = all[i];
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no notification " + target);
        }
        Notification n = found.getNotification();
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notificationManager().cancel(found.getTag(), found.getId());
        }
        PendingIntent pending = n.contentIntent;
        if (pending != null) {
            Intent intent = new Intent(shadowOf(pending).getSavedIntent());
            if (shadowOf(pending).isActivityIntent()) {
                open(intent);
            } else if (shadowOf(pending).isBroadcastIntent()) {
                app().sendBroadcast(intent);
            } else {
                app().startService(intent);
            }
        }
        settle();
        return this;
    }

    /** The shown windows' count, for tests that wait on a dialog. */
    public boolean hasDialog() {
        return frontDialog() != null;
    }
}
