/*
 * Opens the invite screen through the share dialog's QQ Tips row as 100001, who has 10 invites
 * left and 12 friends. It waits for the friend list and for 小明's avatar to load. One row tap must
 * select one friend, and 批量选择 must select only as many friends as invites remain. 邀请 must then
 * spend them, so the counter on screen and the server's count both fall to zero.
 */
package com.tencent.gameCenter.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.tencent.gameCenter.activitydetail.Screens;
import com.tencent.gameCenter.module.share.GCInvitateFriends;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;
import com.tencent.gameCenter.widgets.GCHeadImageWidget;

import stubserver.StubServers;

/** Invite friends: invites left (1106), the friends paged in (1204), a choice capped by what is left, 邀请 (1106). */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void invitesTheChosenFriendsUpToTheInvitesLeft() {
		Screens.logInToHome("100001", "test123"); // 10 invites left, 12 friends
		GCDetailBottomBar bar = Screens.openDetail("欢乐消消乐周年庆");
		AppHost.click(bar.mSendImage);
		Screens.tapDialogRow("QQ Tips分享");
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCInvitateFriends && AppHost.screen().contains("小明"), 5000));
		// 12 friends delivered in two pages plus one blank last row make 13 list items.
		assertEquals(13, Screens.find(null, ListView.class).getCount()); // two pages of friends and the blank last row
		assertTrue(AppHost.screen().contains("今日您还可以邀请10次/当前已经选择了0位好友"));
		// The avatar counts as loaded once the first child of the row's GCHeadImageWidget, an
		// ImageView, has a drawable.
		assertTrue(AppHost.runUntil(() -> ((ImageView) ((ViewGroup) Screens.find(Screens.row("小明"),
				GCHeadImageWidget.class)).getChildAt(0)).getDrawable() != null, 5000));

		AppHost.click(Screens.row("阿杰")); // rows take their own taps
		assertTrue(AppHost.screen().contains("当前已经选择了1位好友"));
		// With 12 friends and 10 invites left, batch selection stops at 10, which already counts
		// 阿杰.
		AppHost.click(Screens.findText("批量选择"));
		assertTrue(AppHost.screen().contains("今日您还可以邀请10次/当前已经选择了10位好友"));
		AppHost.click(Screens.findText(" 邀请 "));
		assertTrue(AppHost.runUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Ten invites spent from ten leaves 0, and the selection is cleared after a successful
		// send.
		assertTrue(AppHost.screen().contains("今日您还可以邀请0次/当前已经选择了0位好友"));
		assertEquals(0, servers.game.user(100001).invites);
	}
}
