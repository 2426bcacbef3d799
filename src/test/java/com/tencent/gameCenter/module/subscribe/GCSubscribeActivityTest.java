/*
 * Opens the subscription editor from the home screen's right navigation button and checks its
 * three sections against the server's data. It then enters edit mode, taps icons to move games
 * between sections, saves, and requires the server's set for the user to equal what the subscribed
 * section shows, twice in one visit. The static helpers read the screen by walking view trees.
 * grids finds every GridView under one child of the editor's root layout, games gathers their ids
 * into a sorted set, and tapGame clicks the matching item. rightButton and collect are reused by
 * RefreshMenuTest.
 */
package com.tencent.gameCenter.module.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.widgets.GCGameIcon;
import com.tencent.gameCenter.widgets.GCNaviBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import apphost.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServers;

/** The editor's sections come from 1906/1910/1908; edit-mode taps move games; each save's 1912 reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class GCSubscribeActivityTest {
	/**
	 * Static so all tests in the class share one started set of servers.
	 */
	private static StubServers servers;

	@Before
	public void start() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void tapsMoveGamesAndEverySaveLeavesTheServerMatching() {
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		AppHost.click(rightButton(AppHost.top()));
		// Waits until the editor is on top and its recommended section has been filled, since the
		// sections are empty when the screen first opens.
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCSubscribeActivity && !games(0).isEmpty(), 10000));
		// data.xml: recommended 1004 and 1006; 100001 subscribes 1001 and 1004
		assertEquals(ids(1004, 1006), games(0));
		assertEquals(ids(1001, 1004), games(1));
		assertEquals(ids(1002, 1003, 1005, 1006), games(2));

		// The same right-slot view is the edit toggle: the first tap enters edit mode, and the
		// next one saves.
		View edit = rightButton(AppHost.top());
		AppHost.tap(edit);
		// Tapping 1001 in subscribed moves it to the other games; 1003 moves from the others into
		// subscribed; 1006 moves from recommended into subscribed.
		tapGame(1, 1001);
		tapGame(2, 1003);
		tapGame(0, 1006);
		// Traced: recommended {1004,1006} loses 1006; subscribed {1001,1004} loses 1001 and gains
		// 1003 and 1006; others {1002,1003,1005,1006} loses 1003 and 1006 and gains 1001.
		assertEquals(ids(1004), games(0));
		assertEquals(ids(1003, 1004, 1006), games(1));
		assertEquals(ids(1001, 1002, 1005), games(2));
		AppHost.tap(edit);
		// The save's toast is awaited before reading the server, so the server is read after the
		// app has reported the update.
		assertTrue(AppHost.runUntil(() -> "更新成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(ids(1003, 1004, 1006), servers.game.user(100001).subs);

		// a second edit in the same visit is measured from what the first save left
		AppHost.tap(edit);
		// After the first save 1001 sits in the other games, so tapping it there subscribes it
		// again on top of {1003,1004,1006}.
		tapGame(2, 1001);
		// Clears the first save's toast so the wait below cannot pass on the old one.
		ShadowToast.reset();
		AppHost.tap(edit);
		assertTrue(AppHost.runUntil(() -> "更新成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(ids(1001, 1003, 1004, 1006), servers.game.user(100001).subs);
	}

	/**
	 * A TreeSet makes the comparison with games independent of order and duplicates.
	 */
	static Set<Long> ids(long... ids) {
		Set<Long> set = new TreeSet<>();
		for (long id : ids) set.add(id);
		return set;
	}

	/** The game ids shown in a section: 0 recommended, 1 subscribed, 2 all other games (A–Z). */
	static Set<Long> games(int section) {
		// A section can hold several grids; their ids are merged into one sorted set, and an id
		// shown twice counts once.
		Set<Long> ids = new TreeSet<>();
		for (GridView grid : grids(section)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) ids.add(((GCGameIcon) grid.getAdapter().getItem(i)).getGameId());
		}
		return ids;
	}

	/** A tap on the game's icon in the section's grids. */
	static void tapGame(int section, long id) {
		for (GridView grid : grids(section)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (((GCGameIcon) grid.getAdapter().getItem(i)).getGameId() == id) {
					// The click is delivered with a freshly built item view, using the position as
					// both position and id.
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
					AppHost.step();
					return;
				}
			}
		}
		// Fails the test when no grid in the section shows the id, rather than silently tapping
		// nothing.
		throw new AssertionError("game " + id + " not shown in section " + section);
	}

	private static List<GridView> grids(int section) {
		List<GridView> grids = new ArrayList<>();
		// The section number is the child index under the editor's root layout: 0, 1 or 2 as
		// documented above.
		collect(((ViewGroup) AppHost.top().findViewById(R.id.gc_subscible_root_layout)).getChildAt(section), GridView.class, grids);
		return grids;
	}

	/** The view in the right slot of the screen's navigation bar. */
	static View rightButton(Activity activity) {
		List<GCNaviBar> bars = new ArrayList<>();
		// Only the first GCNaviBar met in a depth-first walk of the window is used.
		collect(activity.getWindow().getDecorView(), GCNaviBar.class, bars);
		List<View> views = new ArrayList<>();
		collect(bars.get(0), View.class, views);
		for (View view : views) {
			// The right button is the view whose RelativeLayout ALIGN_PARENT_RIGHT rule is set;
			// getRule returns 0 when a rule is absent.
			if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams
					&& ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0) {
				return view;
			}
		}
		throw new AssertionError("no right button");
	}

	/**
	 * Pre-order, depth-first walk: a view is tested before its children, so matches come in layout
	 * order, and asking for View.class returns the root and every descendant.
	 */
	static <T> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) found.add(type.cast(view));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
		}
	}
}
