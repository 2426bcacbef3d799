package com.tencent.gameCenter.activitydetail;

import static org.junit.Assert.assertTrue;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.game.GCGameActActivity;

import stubserver.StubServers;

/** Opened from a game's list, a leftward fling shows the next item and a rightward one the previous. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFlingTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void flingStepsThroughTheGamesList() {
		Screens.logInToHome("100001", "test123");
		AppHost.tap(AppHost.top().findViewById(R.id.gc_bottombar_game));
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("角色扮演 (2)"), 5000));
		Screens.tapRow("角色扮演");
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("仙侠奇缘 江湖梦"), 5000));
		Screens.tapRow("仙侠奇缘");
		// The game's news, newest first: 5016 then 5001.
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCGameActActivity
				&& AppHost.screen().contains("仙侠奇缘新版本上线"), 5000));
		Screens.openDetail("仙侠奇缘停服维护公告");
		assertTrue(AppHost.screen().contains("仙侠奇缘新版...> 仙侠奇缘停服维护公告"));
		AppHost.fling(AppHost.top(), -300);
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("<仙侠奇缘停服... 仙侠奇缘新版本上线 "), 5000));
		AppHost.fling(AppHost.top(), 300);
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("仙侠奇缘新版...> 仙侠奇缘停服维护公告 "), 5000));
	}
}
