/*
 * Helpers shared by the Games tests. start creates fresh servers and launches the app for each
 * test, and close stops them from @After. The other helpers reach into the Games screens: the tab,
 * the adapter view under the search box, item taps, and the names or activity ids those views
 * hold.
 */
package com.tencent.gameCenter.module.game;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.widgets.GCGameIcon;
import com.tencent.gameCenter.widgets.list.GCResource;

import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import com.tencent.gameCenter.activitydetail.Screens;
import stubserver.StubServers;

/** What the Games tests share: the servers, the way to the Games tab, and what its screens show. */
final class Games {
	/**
	 * Set by start; close skips the stop when start never ran.
	 */
	static StubServers servers;

	static void start() throws Exception {
		servers = new StubServers().start();
		AppHost.startApp();
	}

	static void close() {
		if (servers != null) {
			servers.stop();
		}
	}

	/** Touches the Games tab of Home's bottom bar and waits for the Games screen. */
	static GCGameNavigationActivity openTab() {
		AppHost.tap(AppHost.top().findViewById(R.id.gc_bottombar_game));
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCGameNavigationActivity, 5000));
		return (GCGameNavigationActivity) AppHost.top();
	}

	/** What the Games screen shows under its search box: the category list or the results grid. */
	static AdapterView<?> content(GCGameNavigationActivity games) {
		// The child at index 0 changes type when a search is typed (ListView to GridView), so call
		// this again after each change instead of keeping an earlier result.
		return (AdapterView<?>) ((ViewGroup) games.findViewById(R.id.gc_gamenavigation_contentLayout)).getChildAt(0);
	}

	/** Taps the item at position, as a finger on its row or icon would. */
	static void tap(AdapterView<?> view, int position) {
		// The child index is offset by the first visible position, so a position off screen passes
		// a null view. The id passed is the position itself.
		view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
		AppHost.step();
	}

	/** The game names a grid holds, in order. */
	static List<String> names(AdapterView<?> grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			// Reads the adapter's items, so rows off screen count too; each item must be a
			// GCGameIcon.
			names.add(((GCGameIcon) grid.getItemAtPosition(i)).getGameName());
		}
		return names;
	}

	/** The activity ids on the page a game's activities screen shows now. */
	static List<Long> rows(GCGameActActivity act) {
		// The current page of the first shown ViewFlipper. A page that is not an AdapterView gives
		// an empty list.
		View page = Screens.find(act.getWindow().getDecorView(), ViewFlipper.class).getCurrentView();
		List<Long> rows = new ArrayList<>();
		for (int i = 0; page instanceof AdapterView && i < ((AdapterView<?>) page).getCount(); i++) {
			Object item = ((AdapterView<?>) page).getItemAtPosition(i);
			// Items that are not GCResource are left out.
			if (item instanceof GCResource) {
				rows.add(((GCResource) item).mResourceId);
			}
		}
		return rows;
	}
}
