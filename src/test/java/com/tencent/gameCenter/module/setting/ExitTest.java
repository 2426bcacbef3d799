/*
 * Checks that Back ends the app, leaving no activity on top. This must hold on Home right after a
 * login, even with the login screen still beneath it. It must also hold on the Games screen after
 * a relaunch that logs in by itself. The stub servers are started once and kept in a static field,
 * so the servers outlive each test method.
 */
package com.tencent.gameCenter.module.setting;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.game.GCGameNavigationActivity;
import com.tencent.gameCenter.module.home.GCHomeActivity;

import apphost.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServers;

/** Back on Home or Games closes every screen, the login screen left under Home too (Settings: GCSettingTest). */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	private static StubServers servers;

	@Before
	public void start() throws Exception {
		if (servers == null) servers = new StubServers().start();
	}

	@Test
	public void backOnHomeOrGamesEndsTheApp() {
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		AppHost.press(KeyEvent.KEYCODE_BACK);
		assertNull(AppHost.top());

		// The relaunch logs in by itself with the account saved above, so no form is filled in.
		AppHost.startApp();
		// As a user must: close the login tips, and on Home wait until its loading dialog (载入中...,
		// not cancelable) has closed.
		assertTrue(AppHost.runUntil(() -> {
			// Tips may appear at any time during the wait, so they are closed again on every poll.
			AppHost.closeLoginTips();
			// Ready means Home is on top and no dialog is showing. The loading dialog cannot be
			// cancelled and would otherwise take the Back press.
			return AppHost.top() instanceof GCHomeActivity && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
		}, 20000));
		// tap rather than click is used for the bottom bar.
		AppHost.tap(AppHost.top().findViewById(R.id.gc_bottombar_game));
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCGameNavigationActivity, 10000));
		AppHost.press(KeyEvent.KEYCODE_BACK);
		assertNull(AppHost.top());
	}
}
