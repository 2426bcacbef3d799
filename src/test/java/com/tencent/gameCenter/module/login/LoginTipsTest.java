/*
 * Logs in as 100001 on a device that has an http browser but not the default browser package. The
 * login tips then appear one at a time. Confirming the first tip opens its link, and the second
 * tip survives the app leaving and returning to the foreground. Closing it leads to the three-page
 * tutorial, and a left fling on the last page opens Home. The confirmed tip is then uploaded as a
 * type 10008 log with click value 1.
 */
package com.tencent.gameCenter.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.tencent.gameCenter.GCTutorialActivity;
import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.log.GCLogConnection;
import com.tencent.gameCenter.module.loginTips.GCLoginTipActivity;

import java.util.Arrays;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.StubServers;

/** Login tips and the tutorial, after a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTipsTest {

	@Test
	public void tipsShowOneAfterAnotherThenTheTutorialLeadsHome() throws Exception {
		StubServers servers = new StubServers().start();
		// The device has a browser, but not com.android.browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
		http.addCategory(Intent.CATEGORY_DEFAULT);
		http.addDataScheme("http");
		packages.addActivityIfNotPresent(browser);
		// The browser's filter accepts VIEW intents with an http scheme in the default category,
		// so the tip's link resolves to it.
		packages.addIntentFilterForActivity(browser, http);
		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_account)).setText("100001");
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_password)).setText("test123");
		AppHost.click(AppHost.top().findViewById(R.id.gc_login_btn_login));

		// Waits for a dialog showing the first tip's text.
		assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.screen().contains("新手礼包"), 10000));
		AppHost.click(AppHost.dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// AppHost.external records intents that left the app. The last one must carry the first
		// tip's link.
		assertEquals("http://game.example/tips/1000001",
				AppHost.external.get(AppHost.external.size() - 1).getDataString());
		assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.screen().contains("服务公告"), 5000));
		// Leaving the app and coming back keeps the tip on screen.
		AppHost.pressHome();
		AppHost.reopen();
		// Runs the looper for a second after returning, so the check sees the settled screen.
		AppHost.runUntil(() -> false, 1000);
		assertTrue(AppHost.top() instanceof GCLoginTipActivity && AppHost.screen().contains("服务公告"));
		AppHost.click(AppHost.dialog().getButton(DialogInterface.BUTTON_NEGATIVE));

		// The tutorial has three pages; a left fling on the last one opens Home.
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCTutorialActivity, 5000));
		// Two left flings move to the third page and must leave the tutorial open.
		AppHost.fling(AppHost.top(), -300);
		AppHost.fling(AppHost.top(), -300);
		assertTrue(AppHost.top() instanceof GCTutorialActivity);
		// Only this third fling, on the last page, may leave the tutorial.
		AppHost.fling(AppHost.top(), -300);
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof com.tencent.gameCenter.module.home.GCHomeActivity, 2000));

		// The answered tip with a link is logged with click 1.
		GCLogConnection.getInstance().startLogReport();
		// The log must carry exactly the four fields in this order, with the tip id and 1 for the
		// answered link.
		assertTrue(AppHost.runUntil(() -> servers.log.records.stream().anyMatch(r -> r.type == 10008
				&& r.fields.equals(Arrays.asList(8101L, 100001L, 1000001L, 1))), 10000));
	}
}
