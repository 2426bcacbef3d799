/*
 * Opens the invite screen as 100001 and selects 阿杰, then stops the stub game server so the 刷新 that
 * clears the list gets no friends back. Once the waiting dialog closes, no friend may be shown.
 * Tapping 邀请 must then report that no friend is chosen, proving the earlier choice was dropped
 * along with the list and not kept for friends no longer shown.
 */
package com.tencent.gameCenter.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.tencent.gameCenter.activitydetail.Screens;
import com.tencent.gameCenter.module.share.GCInvitateFriends;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.StubServers;

/** 刷新 on the invite screen drops the friends it showed and their choice, even when none come back. */
@RunWith(RobolectricTestRunner.class)
public class InviteRefreshTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void aRefreshThatFailsKeepsNoChoiceFromTheClearedList() {
		Screens.logInToHome("100001", "test123"); // 12 friends
		GCDetailBottomBar bar = Screens.openDetail("欢乐消消乐周年庆");
		AppHost.click(bar.mSendImage);
		Screens.tapDialogRow("QQ Tips分享");
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCInvitateFriends && AppHost.screen().contains("小明"), 5000));
		AppHost.click(Screens.row("阿杰"));
		assertTrue(AppHost.screen().contains("当前已经选择了1位好友"));
		// The connection is lost, so the 刷新 that clears the list gets no friends back.
		servers.game.stop();
		assertTrue(AppHost.menu("刷新"));
		// The failed request can take a long time to give up, so the wait for its dialog to close
		// allows 40 seconds.
		assertTrue(AppHost.runUntil(() -> AppHost.dialog() == null, 40000));
		assertFalse(AppHost.screen().contains("小明"));
		// Tapping invite is how the test reads the selection: with nothing chosen, the app answers
		// with this toast.
		AppHost.click(Screens.findText(" 邀请 "));
		assertEquals("对不起,您尚未选择任何要邀请的好友", ShadowToast.getTextOfLatestToast());
	}
}
