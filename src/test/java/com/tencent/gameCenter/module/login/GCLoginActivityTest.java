/*
 * Logs in as 100001 against the stub servers. It checks that the global login state becomes
 * Connected and that the login database saved the account. The first saved entry must have that
 * account name, uin 100001 and a non-null tgtgt.
 */
package com.tencent.gameCenter.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.util.Vector;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServers;

/** Log in with account and password. */
@RunWith(RobolectricTestRunner.class)
public class GCLoginActivityTest {
	@Test
	public void logsInThroughTheHandshakeAndSavesTheAccount() throws Exception {
		new StubServers().start();
		AppHost.startApp();
		assertTrue(AppHost.logIn("100001", "test123"));
		assertEquals(GCGlobalInfo.GCLoginState.Connected, GCGlobalInfo.mLoginState);
		// A new GCLoginDBManager reads the same stored accounts the app wrote during the login.
		Vector<GCAccountInfo> accounts = new GCLoginDBManager(RuntimeEnvironment.getApplication()).getAccounts();
		assertEquals("100001", accounts.get(0).getAccount());
		assertEquals(100001L, accounts.get(0).getUin());
		assertNotNull(accounts.get(0).getTgtgt());
	}
}
