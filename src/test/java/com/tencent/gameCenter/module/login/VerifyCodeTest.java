/*
 * Account 100003 is asked for a picture code, so the login switches the panel to the verify panel.
 * A wrong code gets the error toast and keeps that panel. The right code then logs in through to
 * Home.
 */
package com.tencent.gameCenter.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.gameCenter.R;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServers;

/** The account that needs a picture code gets the verify panel. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeTest {

	@Test
	public void aWrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
		new StubServers().start();
		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_account)).setText("100003");
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_password)).setText("test789");
		AppHost.click(AppHost.top().findViewById(R.id.gc_login_btn_login));
		ViewSwitcher panels = (ViewSwitcher) AppHost.top().findViewById(R.id.gc_login_vs);
		// Child 1 of the switcher is the verify panel. The switch happens after a server reply, so
		// the test waits for it.
		assertTrue(AppHost.runUntil(() -> panels.getDisplayedChild() == 1, 5000));

		// Cleared so the wait below only sees the toast for the wrong code.
		ShadowToast.reset();
		enterCode("1234");
		assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertEquals("验证码输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		// A wrong code must not send the switcher back to the account panel.
		assertEquals(1, panels.getDisplayedChild());

		enterCode("8888");
		assertTrue(AppHost.followToHome());
	}

	private static void enterCode(String code) {
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_verify)).setText(code);
		AppHost.click(AppHost.top().findViewById(R.id.gc_login_btn_verify));
	}
}
