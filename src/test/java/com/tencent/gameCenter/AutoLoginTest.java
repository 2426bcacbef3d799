package com.tencent.gameCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.module.login.GCLoginDBManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServers;

/** Launch with a stored account after Back left the app, and auto-login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
	@Test
	public void aStoredAccountOpensHomeWhoseFirstRequestLogsInByItself() throws Exception {
		StubServers servers = new StubServers().start();
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		// A later launch: the saved account may log in by itself.
		assertTrue(new GCLoginDBManager(RuntimeEnvironment.getApplication()).getAccounts().get(0).getAutoAuth());
		// Back on Home leaves the app and ends its server session; the process stays.
		AppHost.press(KeyEvent.KEYCODE_BACK);
		assertTrue(AppHost.runUntil(() -> servers.game.connections() == 0, 5000));
		AppHost.startApp();
		// Home opens without the login screen, and its first request logs in with the ticket; the
		// login tips come and go, and no tutorial follows.
		boolean[] otherShown = { false };
		assertTrue(AppHost.runUntil(() -> {
			AppHost.closeLoginTips();
			otherShown[0] |= AppHost.top() instanceof GCLoginActivity || AppHost.top() instanceof GCTutorialActivity;
			return AppHost.top() instanceof GCHomeActivity && GCGlobalInfo.mLoginState == GCGlobalInfo.GCLoginState.Connected
					&& AppHost.screen().contains("春节活动预告");
		}, 20000));
		AppHost.runUntil(() -> false, 1000);
		assertFalse(otherShown[0]);
		assertTrue(AppHost.top() instanceof GCHomeActivity);
		assertEquals(1, servers.game.connections());
	}
}
