/*
 * For user 100002, who has not opened microblog, sharing an activity to microblog must show the
 * prompt offering to open it. Confirming that prompt must send a VIEW intent whose data is
 * GCGlobalInfo.mBlogUrl. Intents that leave the app are recorded in AppHost.external, and the test
 * inspects the last one.
 */
package com.tencent.gameCenter.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.gameCenter.activitydetail.Screens;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.StubServers;

/** For a user without microblog (1600), the preview offers the page that opens it. */
@RunWith(RobolectricTestRunner.class)
public class BlogNotOpenedTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void previewOffersToOpenMicroblog() {
		Screens.logInToHome("100002", "test456"); // microblog not opened
		GCDetailBottomBar bar = Screens.openDetail("欢乐消消乐周年庆");
		AppHost.click(bar.mSendImage);
		Screens.tapDialogRow("分享到腾讯微博");
		// Polls for the prompt text instead of waiting for a preview screen, which this user does
		// not get.
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("对不起，您需要开通微博功能,马上就开通吗?"), 5000));
		AppHost.click(AppHost.dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// The last recorded outgoing intent is the one fired by the positive button just clicked.
		Intent open = AppHost.external.get(AppHost.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(GCGlobalInfo.mBlogUrl, open.getDataString());
	}
}
