/*
 * Subscribes to game 1006 from its activity's detail bar. It checks that the server records the
 * subscription and that Home's 我的订阅 list then shows the activity, and then undoes each step. The
 * second half reopens the detail from 我的订阅, so it depends on the first half having added that row.
 */
package com.tencent.gameCenter.activitydetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.StubServers;

/** 订阅 on the detail bar subscribes or unsubscribes the activity's game, and Home's 我的订阅 follows. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void subscribingAddsTheGamesActivitiesToMySubscriptionsAndUnsubscribingTakesThemOut() {
		Screens.logInToHome("100001", "test123"); // subscribed to 1001 and 1004, not to 1006 (欢乐消消乐)
		GCDetailBottomBar bar = Screens.openDetail("欢乐消消乐周年庆");
		AppHost.click(bar.mScribeImage);
		// Waits up to 5 s for the toast instead of reading it straight after the click.
		assertTrue(AppHost.runUntil(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Checks the server's record, not only the toast.
		assertTrue(servers.game.user(100001).subs.contains(1006L));
		AppHost.click(bar.mBackImage);
		AppHost.click(Screens.findText("我的订阅"));
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("欢乐消消乐周年庆"), 5000));

		bar = Screens.openDetail("欢乐消消乐周年庆");
		AppHost.click(bar.mScribeImage);
		assertTrue(AppHost.runUntil(() -> "取消订阅".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(servers.game.user(100001).subs.contains(1006L));
		AppHost.click(bar.mBackImage);
		// The row leaves 我的订阅, while the next check finds 星际战场春节活动 still there.
		assertTrue(AppHost.runUntil(() -> !AppHost.screen().contains("欢乐消消乐周年庆"), 5000));
		assertTrue(AppHost.screen().contains("星际战场春节活动"));
	}
}
