/*
 * Logs in as 100001, logs out through settings, then logs in as 100002. For 100002, subscribing to
 * game 1001 from its activity detail must end in a success toast and be recorded on the server
 * under the new uin. The servers here are started inside the test rather than shared through a
 * static field.
 */
package com.tencent.gameCenter.module.setting;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.activitydetail.Screens;
import com.tencent.gameCenter.widgets.GCDetailBottomBar;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServers;

/** Log out, then log in with another account: its subscriptions are its own, asked of the server again. */
@RunWith(RobolectricTestRunner.class)
public class NextAccountTest {

	@Test
	public void theNextAccountDoesNotSeeThePreviousAccountsSubscriptions() throws Exception {
		// A fresh set of servers for this run, unlike the static shared field the other test
		// classes keep.
		StubServers servers = new StubServers().start();
		Screens.logInToHome("100001", "test123"); // subscribed to 1001 and 1004
		GCSetting settings = GCSettingTest.openSettings();
		AppHost.tap(settings.findViewById(R.id.gc_setting_logout_bt));
		AppHost.click(AppHost.dialog().getButton(DialogInterface.BUTTON_POSITIVE));

		assertTrue(AppHost.logIn("100002", "test456")); // subscribed to nothing
		// Waits for the home list to load for the new account before opening a detail from it.
		assertTrue(AppHost.runUntil(() -> AppHost.screen().contains("欢乐消消乐周年庆"), 10000));
		GCDetailBottomBar bar = Screens.openDetail("仙侠奇缘中秋活动"); // game 1001
		AppHost.click(bar.mScribeImage);
		assertTrue(AppHost.runUntil(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The server keeps subscriptions per uin as boxed longs, so 1001 is looked up as a Long in
		// 100002's set.
		assertTrue(servers.game.user(100002).subs.contains(1001L));
	}
}
