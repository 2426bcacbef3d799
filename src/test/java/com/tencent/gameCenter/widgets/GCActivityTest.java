/*
 * Creates a GCSettingIntroduction screen while GCGlobalInfo.mAccountInfo holds an account, saves
 * its state, and clears the global. It then creates a new screen from the saved bundle. The global
 * account must come back with the same uin and login time.
 */
package com.tencent.gameCenter.widgets;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.tencent.gameCenter.module.login.GCAccountInfo;
import com.tencent.gameCenter.module.setting.GCSettingIntroduction;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A screen restored from saved state gets the account back as it was. */
@RunWith(RobolectricTestRunner.class)
public class GCActivityTest {

	@Test
	public void restoringSavedStateKeepsTheUinAndLoginTime() {
		GCAccountInfo account = new GCAccountInfo();
		account.setAccount("100001");
		account.setUin(100001L);
		account.setLoginTime(1234L);
		GCGlobalInfo.mAccountInfo = account;
		ActivityController<GCSettingIntroduction> screen = Robolectric.buildActivity(GCSettingIntroduction.class).create();
		Bundle saved = new Bundle();
		screen.saveInstanceState(saved);
		// Clearing the global before the restore proves the values checked below came from the
		// bundle, not from what was left in memory.
		GCGlobalInfo.mAccountInfo = null;

		Robolectric.buildActivity(GCSettingIntroduction.class).create(saved);
		assertEquals(100001L, GCGlobalInfo.mAccountInfo.getUin());
		assertEquals(1234L, GCGlobalInfo.mAccountInfo.getLoginTime());
	}
}
