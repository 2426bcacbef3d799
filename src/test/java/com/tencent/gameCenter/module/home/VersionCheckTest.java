/*
 * Checks the Home side of the version check. The installed version is 1.0, and once Home's check
 * succeeds, the global info holds the server's newer version and its download address. The
 * settings test relies on these same globals to offer the update.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home side of the version check: a newer version from 1918 is what Settings marks as an update. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
	@After
	public void stop() {
		Home.close();
	}

	@Test
	public void aNewerVersionSetsTheVersionAndItsDownloadAddress() throws Exception {
		GCHomeActivity home = Home.open("100001", "test123");
		assertEquals("1.0", GCTools.getVersion(home));
		// hasAppVersionSuc is a static flag on the activity, so the test polls it instead of an
		// on-screen view.
		assertTrue(AppHost.runUntil(() -> GCHomeActivity.hasAppVersionSuc, 10000));
		// The server's newest is 1.2.0.
		assertEquals("1.2.0", GCGlobalInfo.mAppVersion);
		assertEquals("http://game.example/download/gamecenter-1.2.0.apk", GCGlobalInfo.mNewAppUrl);
	}
}
