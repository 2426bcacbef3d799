package com.tencent.gameCenter.activitydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import apphost.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.gameCenter.module.activitydetail.GCActivityDetail;
import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.web.GCWebActivity;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import stubserver.StubServers;

/** The bar's link opens the activity's source page; the bar's back closes the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndBackTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void linkOpensTheSourcePageAndBackClosesTheScreen() {
		Screens.logInToHome("100001", "test123");
		GCDetailBottomBar bar = Screens.openDetail("欢乐消消乐周年庆");
		AppHost.click(bar.mLinkImage);
		assertTrue(AppHost.top() instanceof GCWebActivity);
		assertEquals("http://game.example/act/5019", AppHost.top().getIntent().getStringExtra("url"));
		AppHost.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.step();
		assertTrue(AppHost.top() instanceof GCActivityDetail);
		AppHost.click(bar.mBackImage);
		assertTrue(AppHost.top() instanceof GCHomeActivity);
	}
}
