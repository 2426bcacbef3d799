/*
 * Drives the app through logging in, opening settings and logging out. Logout must replace the
 * login screen with a new one, destroy both the settings screen and the first login screen, and
 * turn off auto-auth on the stored account. It must also let the game server see its single
 * connection close. Afterwards, the back key on the new login screen, confirmed in its dialog,
 * must leave no activity on top.
 */
package com.tencent.gameCenter.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.module.login.GCLoginDBManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import apphost.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServers;

/** Log out, then leave the app from the login screen that logging out opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	/**
	 * Static so one started set of servers serves every test in the class, since JUnit builds a
	 * new instance per test method.
	 */
	private static StubServers servers;

	@Before
	public void start() throws Exception {
		// Starts the servers only on the first test; later tests reuse the running ones.
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void logoutEndsTheSessionAndTheLoginScreenItOpensEndsTheApp() {
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		Activity firstLogin = (Activity) GCGlobalInfo.mLogin;
		GCSetting settings = GCSettingTest.openSettings();
		// Exactly one game connection exists before logout; this is the baseline that the later
		// wait for zero is measured against.
		assertEquals(1, servers.game.connections());

		AppHost.tap(settings.findViewById(R.id.gc_setting_logout_bt));
		assertEquals("您确定要注销吗?", ((android.widget.TextView) AppHost.dialog().findViewById(android.R.id.message)).getText().toString());
		AppHost.click(AppHost.dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(AppHost.top() instanceof GCLoginActivity);
		// The login screen on top must be a new instance, not the one used to log in.
		assertNotSame(firstLogin, AppHost.top());
		assertTrue(settings.isDestroyed() && firstLogin.isDestroyed());
		// Only the first stored account is checked, the one this test logged in with.
		assertFalse(new GCLoginDBManager(AppHost.top()).getAccounts().get(0).getAutoAuth());
		// The connection is not checked at once but polled for up to five seconds, so a close that
		// happens a little after the dialog is still seen.
		assertTrue(AppHost.runUntil(() -> servers.game.connections() == 0, 5000));

		AppHost.press(KeyEvent.KEYCODE_BACK);
		AppHost.click(AppHost.dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertNull(AppHost.top());
	}
}
