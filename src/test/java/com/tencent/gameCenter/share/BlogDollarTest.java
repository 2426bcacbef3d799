/*
 * Renames game 1006 in the local game info table to a name that holds a dollar sign. It then
 * shares that game's activity to microblog and checks that the preview text has the name filled
 * into the template exactly as written. In Java regex replacement strings a dollar sign refers to
 * a group, so this name tests that the template filling does not treat it that way.
 */
package com.tencent.gameCenter.share;

import static org.junit.Assert.assertTrue;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.gameCenter.activitydetail.Screens;
import com.tencent.gameCenter.module.share.GCBlogPreview;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.StubServers;

/** A dollar sign in the game's name goes into the microblog preview as it is. */
@RunWith(RobolectricTestRunner.class)
public class BlogDollarTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void aDollarSignInTheGameNameIsFilledInAsIs() {
		Screens.logInToHome("100001", "test123"); // microblog opened
		// The rename goes straight into the local table before the detail screen opens, so the
		// preview can only have taken the name from there.
		GCGameInfoBaseManager table = new GCGameInfoBaseManager(RuntimeEnvironment.getApplication());
		table.openGameInfoTable();
		table.updateValue(1006, GCGameInfoBaseManager.GAMENAME, "欢乐$消消乐");
		GCDetailBottomBar bar = Screens.openDetail("欢乐消消乐周年庆"); // the default "#游戏名#的活动开始了，一起来玩吧！#活动地址#"
		AppHost.click(bar.mSendImage);
		Screens.tapDialogRow("分享到腾讯微博");
		// Waits until the preview is on top and no dialog is left over it before reading the
		// screen.
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCBlogPreview && AppHost.dialog() == null, 5000));
		// The whole screen text is the failure message, so a mismatch shows what the preview
		// actually rendered.
		assertTrue(AppHost.screen(), AppHost.screen().contains("欢乐$消消乐的活动开始了，一起来玩吧！http://game.example/act/5019"));
	}
}
