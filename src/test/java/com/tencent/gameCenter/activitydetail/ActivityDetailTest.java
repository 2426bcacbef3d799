package com.tencent.gameCenter.activitydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.module.activitydetail.GCActivityDetailImagePreview;
import com.tencent.gameCenter.widgets.GCHtmlTextView;
import com.tencent.gameCenter.widgets.GCImageView;

import stubserver.StubServers;

/** An activity opened from Home's list shows its game, type, name, time, picture and body; a body image opens the preview. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void showsTheActivityAndItsBodyImageOpensThePreview() {
		Screens.logInToHome("100001", "test123");
		Screens.openDetail("欢乐消消乐周年庆");
		// Title is the game's name, then its type, the activity's name, time and body.
		String screen = AppHost.screen();
		assertTrue(screen, screen.matches(".*欢乐消消乐 休闲益智 欢乐消消乐周年庆 时间:  2026-12-1\\d \\d\\d:\\d\\d-2030-01-01 \\d\\d:00 周年庆期间登录即送体力。.*"));
		assertTrue(AppHost.runUntil(() -> GCActivityDetail.mTitleImage.mSrcBitmap != null, 5000));
		GCImageView bodyImage = Screens.find(Screens.find(null, GCHtmlTextView.class), GCImageView.class);
		AppHost.click(bodyImage);
		assertTrue(AppHost.top() instanceof GCActivityDetailImagePreview);
		assertEquals("http://127.0.0.1:18002/pic/5019.png", AppHost.top().getIntent().getStringExtra("url"));
	}
}
