/*
 * Opens Home's second page and switches it to the subscriptions view. It then checks that the list
 * shows the activities, news and guides of user 100001's subscribed games, newest first. After it
 * clears that user's subscriptions on the game server, a pull-down must replace the list with the
 * empty-state text. The button under that text must open the subscribe screen. The static helper
 * view finds a shown text view by its exact text and is reused wherever a control has no easy id.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gameCenter.module.subscribe.GCSubscribeActivity;
import com.tencent.gameCenter.widgets.list.GCListView;

import java.util.Arrays;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "我的订阅" page of Home. */
@RunWith(RobolectricTestRunner.class)
public class MySubscriptionsTest {
	@After
	public void stop() {
		Home.close();
	}

	@Test
	public void showsTheSubscribedGamesActivitiesOrTheEmptyStateWithItsButton() throws Exception {
		GCHomeActivity home = Home.open("100001", "test123");
		GCListView list = Home.page(home, 1);
		AppHost.click(view(home.getWindow().getDecorView(), "我的订阅"));
		// 100001 subscribes to 1001 and 1004: all their activities, news and guides, newest first.
		assertTrue(AppHost.runUntil(() -> !Home.rows(list).isEmpty(), 10000));
		assertEquals(Arrays.asList(5020L, 5016L, 5015L, 5010L, 5006L, 5005L, 5002L, 5001L), Home.rows(list));

		// Once the user has dropped every subscription, pulling down shows the empty state.
		Home.servers.game.user(100001).subs.clear();
		// Pulls the list down by 300 px until the empty-state text becomes visible. The server
		// change only shows after a refresh.
		assertTrue(Home.dragUntil(list, 300, () -> view(home.getWindow().getDecorView(), "您未订阅任何游戏") != null));
		AppHost.click(view(home.getWindow().getDecorView(), "订阅游戏"));
		assertTrue(AppHost.top() instanceof GCSubscribeActivity);
	}

	/** The shown text view (or button) with this text, or null. */
	static View view(View root, String text) {
		// isShown also checks every ancestor, so a view inside a hidden parent is skipped even
		// when its own visibility is VISIBLE.
		if (root.getVisibility() != View.VISIBLE || !root.isShown()) {
			return null;
		}
		// The match is exact on the whole text, so a view whose text only contains the string does
		// not match.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		// Searches depth first and returns the first match in child order, so a hidden or earlier
		// view never hides a later shown one.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = view(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
