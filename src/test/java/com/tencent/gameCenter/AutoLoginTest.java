package com.tencent.gameCenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** J1 launch with a stored account, and J5 auto-login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
	@Test
	public void aStoredAccountOpensHomeWhoseFirstRequestLogsInByItself() throws Exception {
		new StubServers().start();
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		// A later launch: the saved account may log in by itself.
		assertTrue(new GCLoginDBManager(RuntimeEnvironment.getApplication()).getAccounts().get(0).getAutoAuth());
		AppHost.startApp();
		// Home opens without the login screen, and its first request logs in with the ticket.
		boolean[] loginShown = { false };
		assertTrue(AppHost.runUntil(() -> {
			loginShown[0] |= AppHost.top() instanceof GCLoginActivity;
			return AppHost.top() instanceof GCHomeActivity && GCGlobalInfo.mLoginState == GCGlobalInfo.GCLoginState.Connected
					&& AppHost.screen().contains("春节活动预告");
		}, 20000));
		assertFalse(loginShown[0]);
	}
}
