/*
 * Opens the subscription editor for 100001 and waits for its subscribed section to show
 * {1001,1004}. It then adds game 1005 to that user's set directly on the stub server, behind the
 * app's back. Choosing the 刷新 menu item must ask the server again, so that the section grows to
 * {1001,1004,1005}. The helpers for finding the right button and reading sections come from
 * GCSubscribeActivityTest.
 */
package com.tencent.gameCenter.module.subscribe;

import static com.tencent.gameCenter.module.subscribe.GCSubscribeActivityTest.games;
import static com.tencent.gameCenter.module.subscribe.GCSubscribeActivityTest.ids;
import static com.tencent.gameCenter.module.subscribe.GCSubscribeActivityTest.rightButton;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServers;

/** The 刷新 menu runs a screen's requests again, here the subscription editor's. */
@RunWith(RobolectricTestRunner.class)
public class RefreshMenuTest {
	private static StubServers servers;

	@Before
	public void start() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void refreshShowsWhatTheServerHasNow() {
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		AppHost.click(rightButton(AppHost.top()));
		// Waits for the initial subscribed set first, so the later change can only come from the
		// refresh.
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCSubscribeActivity && games(1).equals(ids(1001, 1004)), 10000));
		// subscribed elsewhere meanwhile
		servers.game.user(100001).subs.add(1005L);
		assertTrue(AppHost.menu("刷新"));
		// Polled because the refreshed section fills in only after the new answer arrives.
		assertTrue(AppHost.runUntil(() -> games(1).equals(ids(1001, 1004, 1005)), 10000));
	}
}
