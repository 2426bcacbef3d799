/*
 * Helpers for the detail-screen tests that search the top activity's view tree and act on what
 * they find. find walks the tree depth-first, and the other helpers are built on it. row scrolls a
 * list page by page until a row shows the text, and tapRow turns that row into an item click.
 * openDetail taps such a row, waits for the detail screen and hands back its bottom bar. Every
 * wait goes through AppHost with a time limit.
 */
package com.tencent.gameCenter.activitydetail;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import apphost.AppHost;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

/** What the tests of the detail screen and its bar look for on the screens, and the steps they repeat. */
public class Screens {
	/** Logs in and waits until Home lists the activities under their games' names (the 1906 sync is in). */
	public static void logInToHome(String account, String password) {
		AppHost.startApp();
		assertTrue(AppHost.logIn(account, password));
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("欢乐消消乐 【活动】欢乐消消乐周年庆"), 10000));
		// The condition never holds, so this just lets the app run for the full 500 ms.
		AppHost.runUntil(() -> false, 500); // the templates (1914) and types (1916) that follow it
	}

	/** The first shown view under root (the top screen when null) that passes the test. */
	public static View find(View root, Predicate<View> test) {
		// A null root falls back to the top activity's decor view.
		root = root == null ? AppHost.top().getWindow().getDecorView() : root;
		// Preorder: the root itself wins before any child. isShown is false for every view under a
		// hidden parent, so a hidden subtree is walked but never matches.
		if (root.isShown() && test.test(root)) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), test);
			if (found != null) return found;
		}
		return null;
	}

	public static <T extends View> T find(View root, Class<T> type) {
		// Class.cast passes null through, so no match returns null rather than throwing.
		return type.cast(find(root, type::isInstance));
	}

	public static TextView findText(String text) {
		return (TextView) find(null, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
	}

	/** The row of the top screen's list (or grid) that shows the text, scrolling down to it as a user would. */
	public static View row(String text) {
		AbsListView list = find(null, AbsListView.class);
		// At most ten scrolls. Each moves the last visible row to the top and then waits 100 ms
		// for the list to lay out its new children.
		for (int page = 0; page < 10; page++) {
			for (int i = 0; i < list.getChildCount(); i++) {
				// Matches with contains, so a row whose longer title includes the text is found
				// too.
				if (find(list.getChildAt(i), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null) {
					return list.getChildAt(i);
				}
			}
			list.setSelection(list.getLastVisiblePosition());
			AppHost.runUntil(() -> false, 100);
		}
		throw new AssertionError("no row shows " + text + ": " + AppHost.screen());
	}

	public static void tapRow(String text) {
		View row = row(text);
		AbsListView list = (AbsListView) row.getParent();
		// Takes the position from the list itself, which counts header views, so the click reaches
		// the adapter item this row shows.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppHost.step();
	}

	/** Taps the row of the dialog over the top screen that shows the text. */
	public static void tapDialogRow(String text) {
		View shown = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
		// The click goes to the text's direct parent, which is taken to be the whole dialog row.
		AppHost.click((View) shown.getParent());
	}

	/** Taps the row showing the activity's name and waits until the detail screen shows it. */
	public static GCDetailBottomBar openDetail(String name) {
		tapRow(name);
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCActivityDetail && AppHost.screen().contains(name), 10000));
		// The first shown bar, or null if the detail screen shows none.
		return find(null, GCDetailBottomBar.class);
	}
}
