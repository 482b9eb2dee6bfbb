package mc.bluewave.cmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * Drives the app under Robolectric the way the system would: starts StartManager, starts every
 * activity the app asks for (results go back for startActivityForResult), idles the main looper
 * while the app's worker threads talk to the stand-in server, until the app waits for the user.
 * Typical use: {@code AppDriver.start(); AppDriver.click("Fleet"); AppDriver.texts();}
 * Screenshots need {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)} on the test class.
 * The app's classes are named, not linked, so the harness compiles while they are still out.
 */
public final class AppDriver {

	/** Longest real time one idle() waits for the app; longest clock advance for delayed posts. */
	static final long REAL_LIMIT_MS = 30000, CLOCK_LIMIT_MS = 10000, QUIET_MS = 150;

	static final String LAUNCHER = "mc.bluewave.cmap.activities.StartManager", STATE = "unnamed.CmapApplication";

	private static final List<Entry> stack = new ArrayList<Entry>();
	private static final List<Intent> external = new ArrayList<Intent>();
	private static Map<Field, Object> staticsAtStart;
	private static Set<Thread> baseline;
	private static android.app.Application startedApp;

	/** One started activity, the intent and activity that asked for it, its request code (-1: none). */
	private static final class Entry {
		final ActivityController<? extends Activity> controller;
		final Intent request;
		final Activity parent;
		final int requestCode;
		boolean stopped;
		Entry(ActivityController<? extends Activity> c, Intent request, Activity parent, int requestCode) {
			this.controller = c; this.request = request; this.parent = parent; this.requestCode = requestCode;
		}
		Activity activity() { return controller.get(); }
	}

	private AppDriver() {}

	/** The stand-in server (started once per class loader; its data is reset by start()). */
	public static StandInServer server() {
		return StandInServer.start();
	}

	/**
	 * Fresh run: resets the app's static state (and the server's data at a test's first start),
	 * points the app's licence list setting at the server, starts StartManager and follows it until
	 * the app waits for the user. A later start in the same test is the app started again: its
	 * saved preferences and files stay, and so does the server's state (settings, passwords, config).
	 */
	public static Activity start() {
		return start(new Intent().setClassName(RuntimeEnvironment.getApplication(), LAUNCHER));
	}

	public static Activity start(Intent launch) {
		if (RuntimeEnvironment.getApplication() != startedApp) {
			// a new test: the server's data is fresh
			server().reset();
			startedApp = RuntimeEnvironment.getApplication();
		} else if (!stack.isEmpty()) {
			// a new start in the same test: the earlier run settles, then its screens are gone (as after
			// the process ended); the server keeps what it was told
			idle();
			ShadowDialog.reset();
		}
		resetStatics();
		if (baseline == null) baseline = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		stack.clear();
		external.clear();
		try {
			Class.forName(STATE).getField("cacheKey").set(null, server().licenceListUrl());
			Class.forName(STATE).getField("directionsUrl").set(null, server().baseUrl() + "maps/api/directions/json");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		launch(launch, null, -1);
		return idle();
	}

	/** The activity on top (null when every activity has finished). */
	public static Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
	}

	/** Intents the app sent outside itself (browser, dialer, mail): recorded, not started. */
	public static List<Intent> externalIntents() {
		return external;
	}

	/**
	 * Runs the app until it waits for the user: idles the main looper, starts requested activities,
	 * destroys finished ones, waits while the server is busy, and runs delayed posts by advancing the
	 * clock (bounded). Returns the activity on top.
	 */
	public static Activity idle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long realEnd = System.currentTimeMillis() + REAL_LIMIT_MS;
		long clockEnd = SystemClock.uptimeMillis() + CLOCK_LIMIT_MS;
		long lastEvent = System.currentTimeMillis();
		while (System.currentTimeMillis() < realEnd) {
			boolean work = !looper.isIdle();
			looper.idle();
			if (follow() || work) {
				lastEvent = System.currentTimeMillis();
				continue;
			}
			long quietFor = System.currentTimeMillis() - Math.max(lastEvent, server().lastRequestMillis());
			if (server().inFlight() > 0 || workersBusy() || quietFor < QUIET_MS) {
				sleep(10);
				continue;
			}
			// Nothing runs now: run the delayed posts (timers, animation frames) up to the last one due.
			if (looper.getNextScheduledTaskTime().isZero()) break;
			// a worker may have posted its answer since the looper went idle: run it first
			if (!looper.isIdle()) continue;
			long target = Math.min(looper.getLastScheduledTaskTime().toMillis(), clockEnd);
			if (target <= SystemClock.uptimeMillis()) break;
			looper.idleFor(Duration.ofMillis(target - SystemClock.uptimeMillis()));
			sleep(5);
		}
		return current();
	}

	/** Frames a thread rests in while it has nothing to do (loopers, pools, reference queues, timers). */
	private static final String[] RESTING = {"android.os.MessageQueue.next", "java.util.concurrent.ThreadPoolExecutor.getTask",
			"java.lang.ref.ReferenceQueue.remove", "okio.AsyncTimeout", "com.squareup.okhttp.ConnectionPool"};

	/**
	 * True while a thread the app started (after the first start()) works: it runs, or it waits for
	 * a lock or another thread (a preferences file still loading, a join) rather than resting.
	 */
	private static boolean workersBusy() {
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		while (root.getParent() != null) root = root.getParent();
		Thread[] all = new Thread[root.activeCount() + 16];
		int n = root.enumerate(all, true);
		for (int i = 0; i < n; i++) {
			Thread t = all[i];
			if (t == Thread.currentThread() || baseline.contains(t) || t.getName().startsWith("HTTP-Dispatcher")
					|| t.getName().startsWith("standin")) continue;
			Thread.State state = t.getState();
			StackTraceElement[] stack = t.getStackTrace();
			// native threads (the RenderThread of NATIVE graphics) show no Java frames
			if (stack.length == 0) continue;
			if (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED) return true;
			if (state == Thread.State.WAITING && !resting(stack)) return true;
		}
		return false;
	}

	private static boolean resting(StackTraceElement[] stack) {
		for (StackTraceElement frame : stack) {
			String at = frame.getClassName() + "." + frame.getMethodName();
			for (String r : RESTING)
				if (at.startsWith(r)) return true;
		}
		return false;
	}

	/**
	 * Starts the activities the app asked for and removes the finished ones (delivering their
	 * result to the activity that asked). Returns true when anything changed.
	 */
	public static boolean follow() {
		boolean changed = false;
		List<IntentForResult> started = new ArrayList<IntentForResult>();
		for (IntentForResult r; (r = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; )
			started.add(r);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Collections.reverse(started); // Robolectric hands them out newest first
		for (IntentForResult r : started) {
			launch(r.intent, current(), r.requestCode);
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (!e.activity().isFinishing() && !e.activity().isDestroyed()) continue;
			stack.remove(i);
			if (!e.activity().isDestroyed()) {
				if (e.stopped) e.controller.destroy();
				else e.controller.pause().stop().destroy();
			}
			if (e.requestCode >= 0 && e.parent != null && !e.parent.isFinishing())
				shadowOf(e.parent).receiveResult(e.request, shadowOf(e.activity()).getResultCode(),
						shadowOf(e.activity()).getResultIntent());
			changed = true;
		}
		Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null && top.stopped) {
			top.stopped = false;
			top.controller.restart().start().resume();
			changed = true;
		}
		return changed;
	}

	/** Starts one activity as the system would (CLEAR_TASK, CLEAR_TOP and singleTop in brief). */
	private static void launch(Intent intent, Activity parent, int requestCode) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (ri == null || !RuntimeEnvironment.getApplication().getPackageName().equals(ri.activityInfo.packageName)) {
				external.add(intent);
				return;
			}
			cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
		}
		String name = cn.getClassName();
		int flags = intent.getFlags();
		boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		try {
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(cn, 0);
			singleTop |= info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
		} catch (Exception ignored) {}
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
			for (Entry e : stack) e.activity().finish();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && indexOf(name) >= 0) {
			int i = indexOf(name);
			for (int j = stack.size() - 1; j > i; j--) stack.get(j).activity().finish();
			if (singleTop) {
				stack.get(i).controller.newIntent(intent);
				return;
			}
			stack.get(i).activity().finish();
		}
		Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null && singleTop && !top.activity().isFinishing() && top.activity().getClass().getName().equals(name)) {
			top.controller.newIntent(intent);
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			boolean covers = top != null && !top.activity().isFinishing() && !top.stopped;
			if (covers) top.controller.pause();
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, new Intent(intent).setComponent(cn)).setup();
			if (covers) {
				top.controller.stop();
				top.stopped = true;
			}
			stack.add(new Entry(c, intent, parent, requestCode));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("No activity class " + name, e);
		}
	}

	/** Position of the highest unfinished activity of that class in the back stack, or -1. */
	private static int indexOf(String name) {
		for (int i = stack.size() - 1; i >= 0; i--)
			if (stack.get(i).activity().getClass().getName().equals(name) && !stack.get(i).activity().isFinishing()) return i;
		return -1;
	}

	/** The dialog showing on top of the screen, or null. */
	public static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	/** The visible views of a type on the screen (the activity's, then the dialog's), in drawing order. */
	public static <T extends View> List<T> views(Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (current() != null) collect(current().getWindow().getDecorView(), type, out);
		if (dialog() != null) collect(dialog().getWindow().getDecorView(), type, out);
		return out;
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
	}

	/** Texts shown on the current screen: the activity's visible text views, then the dialog's. */
	public static List<String> texts() {
		List<String> out = new ArrayList<String>();
		for (TextView v : views(TextView.class))
			if (v.getText() != null && v.getText().toString().trim().length() > 0) out.add(v.getText().toString().trim());
		return out;
	}

	/** The visible text view (dialog first, then activity) whose text equals the given one, or null. */
	public static View find(String text) {
		List<TextView> views = views(TextView.class);
		for (int i = views.size() - 1; i >= 0; i--)
			if (String.valueOf(views.get(i).getText()).trim().equals(text)) return views.get(i);
		return null;
	}

	/** The visible text view under root (a popup's content, say) whose text equals the given one, or null. */
	public static View find(View root, String text) {
		List<TextView> views = new ArrayList<TextView>();
		collect(root, TextView.class, views);
		for (TextView v : views)
			if (String.valueOf(v.getText()).trim().equals(text)) return v;
		return null;
	}

	/** Clicks the view showing this text (or its clickable parent, or its list row), then idle(). */
	public static Activity click(String text) {
		View v = find(text);
		if (v == null) throw new AssertionError("No view shows \"" + text + "\" on " + current() + ": " + texts());
		return click(v);
	}

	/** Clicks the view with this id (dialog first, then activity), then idle(). */
	public static Activity clickId(int id) {
		View v = dialog() == null ? null : dialog().getWindow().getDecorView().findViewById(id);
		if (v == null && current() != null) v = current().findViewById(id);
		if (v == null) throw new AssertionError("No view with id 0x" + Integer.toHexString(id) + " on " + current());
		return click(v);
	}

	/** Clicks a view as a finger would: the view itself or its nearest clickable parent, else its row in a list. */
	public static Activity click(View v) {
		for (View child = v; child != null; child = child.getParent() instanceof View ? (View) child.getParent() : null) {
			if (child.isClickable()) {
				child.performClick();
				return idle();
			}
			if (child.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) child.getParent();
				int pos = list.getPositionForView(child);
				list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
				return idle();
			}
		}
		v.performClick();
		return idle();
	}

	/** A finger pulling the view down (a pull-to-refresh list), then idle(). */
	public static Activity pullDown(View pull) {
		long t = SystemClock.uptimeMillis();
		pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2000, 0));
		pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
		return idle();
	}

	/**
	 * What a page's browser does: fetches the URL with the page's cookies (posting the form when one
	 * is given) and keeps the cookies the server sets. Returns the page.
	 */
	public static String browse(String url, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String cookies = CookieManager.getInstance().getCookie(url);
		if (cookies != null) c.setRequestProperty("Cookie", cookies);
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet())
			if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
				for (String cookie : header.getValue()) CookieManager.getInstance().setCookie(url, cookie);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Types a login and password into the visible text fields of the sign-in dialog (or screen):
	 * password fields get the password, the others the login. Then clicks the button showing the
	 * server's L_ConnectB_Text label (English) and returns the activity on top once idle.
	 */
	public static Activity signIn(String login, String password) {
		for (EditText f : views(EditText.class)) {
			int variation = f.getInputType() & InputType.TYPE_MASK_VARIATION;
			boolean secret = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
			f.setText(secret ? password : login);
		}
		return click(server().label("EN", "L_ConnectB_Text"));
	}

	/**
	 * Starts the app, chooses Launcher's licence (and environment, when it is asked for) and signs
	 * in, waiting (bounded) for the licence list and the sign-in dialog to show.
	 */
	public static Activity startSignedIn(String login, String password) {
		start();
		click(waitFor(Launcher.LICENCE));
		if (find(Launcher.ENVIRONMENT) != null) click(Launcher.ENVIRONMENT);
		waitFor(server().label("EN", "L_ConnectB_Text"));
		return signIn(login, password);
	}

	/** Idles until a view shows the text (the app may still be starting), at most ~10 s; returns the text. */
	public static String waitFor(String text) {
		for (int i = 0; i < 100 && find(text) == null; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			idle();
		}
		return text;
	}

	/** Draws the current screen (and a dialog on top) to screens/NAME.png in the build directory. */
	public static File screenshot(String name) {
		View decor = current().getWindow().getDecorView();
		int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		if (dialog() != null) {
			View d = dialog().getWindow().getDecorView();
			canvas.save();
			canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
			d.draw(canvas);
			canvas.restore();
		}
		File file = new File(buildDir(), "screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	/** The build directory (-Dbuild.dir, default target/): the parent of the test classes' folder. */
	static File buildDir() {
		try {
			// the test classes' folder, as the JVM's own class path names it (Robolectric's loader does not)
			java.net.URL url = ClassLoader.getSystemResource("mc/bluewave/cmap/AppDriver.class");
			return new File(url.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
		} catch (Exception e) {
			return new File("target");
		}
	}

	/**
	 * The app keeps its state in CmapApplication's statics, which outlive one test in a shared
	 * Robolectric sandbox: the first start() records them, later start() calls put them back.
	 * So do the analytics tag's singletons (Tracker, AnalyticsTracker), made once per process with
	 * the application of the test that made them (its connectivity service and offline store).
	 */
	private static void resetStatics() {
		try {
			if (staticsAtStart == null) {
				staticsAtStart = new HashMap<Field, Object>();
				for (String state : new String[] {STATE, "unnamed.Tracker", "unnamed.AnalyticsTracker"})
					for (Field f : Class.forName(state).getDeclaredFields())
						if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
							f.setAccessible(true);
							staticsAtStart.put(f, f.get(null));
						}
			} else {
				for (Map.Entry<Field, Object> e : staticsAtStart.entrySet()) e.getKey().set(null, e.getValue());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
