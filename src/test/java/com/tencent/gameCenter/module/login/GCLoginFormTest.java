/*
 * Submits the login form with bad input and reads back the toast each submission shows. An empty
 * account, a short account and an empty password are refused by the form's own checks. A wrong
 * password goes to the server and leaves the app on the login screen with the login state at None.
 */
package com.tencent.gameCenter.module.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServers;

/** The login form's own checks, and a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class GCLoginFormTest {
	@Test
	public void checksTheFormAndReportsAWrongPassword() throws Exception {
		new StubServers().start();
		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		// The three toasts are compared in order. A four-digit account gets the same text as a
		// wrong password.
		assertArrayEquals(new String[] { "请输入QQ帐号", "您的帐号或密码有误，请重新输入", "请输入密码" },
				new String[] { submit("", "x"), submit("1234", "x"), submit("100001", "") });
		// Clears the toast from the last submission, so the wait below sees only the answer to the
		// wrong password.
		ShadowToast.reset();
		submit("100001", "wrong");
		// The wrong password needs a server round trip, so the test waits up to 5 seconds for a
		// toast.
		assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertEquals("您的帐号或密码有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.top() instanceof GCLoginActivity);
		assertEquals(GCGlobalInfo.GCLoginState.None, GCGlobalInfo.mLoginState);
	}

	private static String submit(String account, String password) {
		// Resetting first makes the result null when the click shows no toast. Only a toast shown
		// during the click is returned.
		ShadowToast.reset();
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_account)).setText(account);
		((TextView) AppHost.top().findViewById(R.id.gc_login_et_password)).setText(password);
		AppHost.click(AppHost.top().findViewById(R.id.gc_login_btn_login));
		return ShadowToast.getTextOfLatestToast();
	}
}
