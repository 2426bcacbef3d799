// Stand-in for the Android device that hosts the app. Under Robolectric it does the host's part and no
// more: it launches each activity the app starts, finishes what the app finishes, runs the main looper
// and the app's timers as real time passes (the stub servers answer on real sockets), and prints each
// screen it reaches. Run as the start command (see README); tests drive the app through it too.
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.gameCenter.GCTutorialActivity;
import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.module.loginTips.GCLoginTipActivity;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private static String lastScreen = "";
	private static String lastToast;
	private static boolean inBackground;
	/** Whether screens are printed: always for the start command, with -Dapphost.print=true in tests. */
	public static boolean print = Boolean.getBoolean("apphost.print");
	/** Intents the host has no activity for (browser, SMS, ...), newest last. */
	public static final List<Intent> external = new ArrayList<>();

	/** The start command: opens the launcher activity and, given an account, logs in up to Home. */
	@Test
	public void start() throws Exception {
		print = true;
		new stubserver.StubServers().start();
		startApp();
		String account = System.getProperty("account");
		if (account != null) {
			logIn(account, System.getProperty("password", ""));
		}
		runUntil(() -> false, Long.getLong("seconds", 10) * 1000);
	}

	/** Opens the launcher activity that the manifest names, as a fresh start of the app. */
	public static Activity startApp() {
		stack.clear();
		external.clear();
		inBackground = false;
		lastScreen = "";
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return launch(main);
	}

	/**
	 * Types the account and password into the login screen and taps its login button, then follows the
	 * app through its login tips and tutorial to Home, as a user would. Returns whether Home was reached.
	 */
	public static boolean logIn(String account, String password) {
		runUntil(() -> top() instanceof GCLoginActivity, 10000);
		Activity login = top();
		((TextView) login.findViewById(R.id.gc_login_et_account)).setText(account);
		((TextView) login.findViewById(R.id.gc_login_et_password)).setText(password);
		click(login.findViewById(R.id.gc_login_btn_login));
		return followToHome();
	}

	/** Answers the login tips and swipes through the tutorial until Home shows. */
	public static boolean followToHome() {
		return runUntil(() -> {
			if (!closeLoginTips() && top() instanceof GCTutorialActivity) {
				fling(top(), -300);
			}
			return top() instanceof GCHomeActivity;
		}, 30000);
	}

	/** Closes the login tips' notice with its negative button, if it shows now; returns whether it did. */
	public static boolean closeLoginTips() {
		if (top() instanceof GCLoginTipActivity && dialog() != null) {
			click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
			return true;
		}
		return false;
	}

	/** The alert dialog showing now, if any. */
	public static AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/** A horizontal fling across the activity, leftward for a negative dx. */
	public static void fling(Activity activity, float dx) {
		long t = SystemClock.uptimeMillis();
		float x = dx < 0 ? activity.getWindow().getDecorView().getWidth() - 10 : 10;
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 300, 0));
		step();
	}

	/** A finger's tap on the view, as touch events at its centre (for views that act on touches). */
	public static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		step();
	}

	/** Starts an activity as the device would, on top of the current one. */
	public static Activity launch(Intent intent) {
		Activity previous = top();
		if (previous != null) {
			controllerOf(previous).pause();
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// Every intent pushes a fresh instance onto the single stack; launch modes and intent
			// flags are never looked at, unlike Android, which may reuse or clear existing
			// activities.
			stack.add(controller);
			showTopTask();
			List<ShadowApplication.Wrapper> receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
			controller.setup();
			receiveAs(controller.get(), receivers);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (previous != null && !previous.isFinishing()) {
			controllerOf(previous).stop();
		}
		step();
		return top();
	}

	public static Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public static void click(View view) {
		view.performClick();
		step();
	}

	/** Lets real time pass: runs the main looper, starts and finishes activities, prints screens. */
	public static boolean runUntil(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			step();
		}
		return done.getAsBoolean();
	}

	/**
	 * Android hands a receiver that an activity registered that activity as its context (Robolectric
	 * hands it the sender's): the receivers an activity registers as it starts get it while it lives;
	 * before it is destroyed they are put back, so that it can unregister them.
	 */
	private static void receiveAs(Activity activity, List<ShadowApplication.Wrapper> before) {
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (before != null && !before.contains(w)) {
				w.broadcastReceiver = new AsActivity(w.broadcastReceiver, activity);
			} else if (before == null && w.broadcastReceiver instanceof AsActivity && ((AsActivity) w.broadcastReceiver).activity == activity) {
				w.broadcastReceiver = ((AsActivity) w.broadcastReceiver).receiver;
			}
		}
	}

	private static class AsActivity extends BroadcastReceiver {
		final BroadcastReceiver receiver;
		final Activity activity;

		AsActivity(BroadcastReceiver receiver, Activity activity) {
			this.receiver = receiver;
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			receiver.onReceive(activity, intent);
		}
	}

	/** A hardware key (Back, Menu) pressed and released while the top activity has focus. */
	public static void press(int keyCode) {
		// Key events go straight to the top activity's dispatchKeyEvent, not through the window's
		// input path and any input method as on a device.
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		step();
	}

	/**
	 * The Menu key, then the item titled so in the options menu it opens; false if the screen keeps
	 * the key to itself or offers no such item.
	 */
	public static boolean menu(String title) {
		Activity activity = top();
		// A fresh menu is built and filled at each call and no panel is ever shown; onKeyDown is
		// called directly so the screen can claim the Menu key first.
		Menu menu = new RoboMenu(activity);
		if (activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
				|| !activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
				|| !activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
			return false;
		}
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
				step();
				return true;
			}
		}
		return false;
	}

	/** One round of the host's work without letting time pass. */
	public static void step() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null
					|| !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				// Another app's screen: the user comes straight back from it.
				external.add(next);
				say("external: " + next);
				if (top() != null && !top().isFinishing()) {
					controllerOf(top()).pause().stop().restart().resume();
				}
			} else {
				launch(next);
			}
		}
		// Finished activities leave the stack only when step runs, not as soon as finish() is
		// called as on a device.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				if (wasTop) {
					controller.pause();
				}
				receiveAs(controller.get(), null);
				// The finished top is stopped and destroyed here, before the activity below
				// restarts and resumes; Android resumes the one below first and stops the finished
				// one afterwards.
				controller.stop().destroy();
				if (wasTop && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		showTopTask();
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) {
			lastToast = toast;
			say("toast: " + toast);
		}
		String screen = screen();
		if (!screen.equals(lastScreen)) {
			lastScreen = screen;
			say(screen);
		}
	}

	/** The user leaves the app for the launcher. */
	public static void pressHome() {
		controllerOf(top()).pause().stop();
		inBackground = true;
		step();
	}

	/** The user comes back to the app. */
	public static void reopen() {
		inBackground = false;
		controllerOf(top()).restart().resume();
		step();
	}

	/** What the activity manager reports as the running task: the app's top screen, or the launcher. */
	private static void showTopTask() {
		// A single task is reported, so getRunningTasks sees only this app's top screen or the
		// launcher, whereas a device lists other tasks too.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = stack.isEmpty() || inBackground ? new ComponentName("com.android.launcher", "Launcher")
				: stack.get(stack.size() - 1).getIntent().getComponent();
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** The top activity and the texts it shows, with those of a dialog over it. */
	public static String screen() {
		Activity activity = top();
		if (activity == null) {
			return "(no screen)";
		}
		StringBuilder texts = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
		collect(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts.append(" | dialog:");
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" ").append(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> controller : stack) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		throw new IllegalStateException("not hosted: " + activity);
	}

	private static void say(String line) {
		if (print) {
			System.out.println(line);
		}
	}
}
