/*
 * Helpers shared by the Home tests. start brings up fresh servers and the app, and logIn waits for
 * the first list page. The rest walk the view tree to find Home's lists, read their activity ids,
 * bring a row into view and drive the lists with synthetic finger drags. close, called from each
 * test's @After, stops the servers that start created.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gameCenter.widgets.list.GCListView;

import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServers;

/** What the Home tests share: the stub servers, the way to Home, the list pages, their rows and drags. */
final class Home {
	static StubServers servers;

	/** Starts the stub servers and opens the app. */
	static void start() throws Exception {
		servers = new StubServers().start();
		AppHost.startApp();
	}

	/** Logs in up to Home and waits for its first activity list. */
	static GCHomeActivity logIn(String account, String password) {
		assertTrue(AppHost.logIn(account, password));
		GCHomeActivity home = (GCHomeActivity) AppHost.top();
		// Waits for at least one activity row; the banner item alone does not count.
		assertTrue(AppHost.runUntil(() -> !rows(page(home, 0)).isEmpty(), 10000));
		return home;
	}

	static GCHomeActivity open(String account, String password) throws Exception {
		start();
		return logIn(account, password);
	}

	static void close() {
		if (servers != null) {
			servers.stop();
		}
	}

	/** The list of the given page (0 游戏要闻, 1 我的订阅). */
	static GCListView page(GCHomeActivity home, int page) {
		// The index follows the depth-first order in which the lists appear in the view tree.
		return lists(home.getWindow().getDecorView()).get(page);
	}

	private static List<GCListView> lists(View root) {
		List<GCListView> found = new ArrayList<>();
		// The search does not look inside a GCListView, so a list nested under one is never
		// returned.
		if (root instanceof GCListView) {
			found.add((GCListView) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(lists(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	/** The ids of a list's activity rows, in order (the banner item left out). */
	static List<Long> rows(GCListView list) {
		List<Long> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof GCActivityListResource) {
				rows.add(((GCActivityListResource) list.getItemAtPosition(i)).mResourceId);
			}
		}
		return rows;
	}

	/** The row view showing the list item at position, scrolled into view. */
	static View cell(GCListView list, int position) {
		list.setSelection(position);
		AppHost.step();
		// setSelection puts the position at the top, so the child index is usually 0. Subtracting
		// the first visible position also covers a list that cannot scroll that far.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A finger drag on the view from (x, y) by dy pixels, down for a positive dy, in timed steps. */
	static void drag(View view, float x, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 40 ms apart, each a tenth of dy further along. With dy = -300 the finger
		// passes y - 30, y - 60 and so on to y - 300.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
		// The condition never holds, so this gives the list the full 300 ms to settle after the
		// release.
		AppHost.runUntil(() -> false, 300);
	}

	/** Drags the list up (dy < 0) or down (dy > 0) until done, at most 20 times; returns done. */
	static boolean dragUntil(GCListView list, float dy, java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			// An upward drag starts 20 px from the bottom and a downward one 20 px from the top,
			// so the whole dy fits on the list; x is three quarters of the way across.
			drag(list, list.getWidth() * 3 / 4f, dy < 0 ? list.getHeight() - 20 : 20, dy);
			// Allows up to 1 s after each drag for done to become true before dragging again.
			AppHost.runUntil(done, 1000);
		}
		return done.getAsBoolean();
	}
}
