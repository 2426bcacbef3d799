/*
 * Opens Home and waits for the banner's three images. It then leaves Home for the Games tab, which
 * destroys Home, and watches the banner's displayed image for six seconds.
 */
package com.tencent.gameCenter.module.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ViewFlipper;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.game.GCGameNavigationActivity;

import apphost.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner stops advancing once Home is closed. */
@RunWith(RobolectricTestRunner.class)
public class HotActBannerStopTest {

	@After
	public void stop() {
		Home.close();
	}

	@Test
	public void theBannerOfAClosedHomeNoLongerAdvances() throws Exception {
		GCHomeActivity home = Home.open("100001", "test123");
		View banner = Home.cell(Home.page(home, 0), 1);
		ViewFlipper images = banner.findViewById(R.id.gc_banner_fliper);
		// The flipper has three children once the banner images are in.
		assertTrue(AppHost.runUntil(() -> images.getChildCount() == 3, 5000));

		AppHost.tap(home.findViewById(R.id.gc_bottombar_game));
		assertTrue(AppHost.runUntil(() -> AppHost.top() instanceof GCGameNavigationActivity, 5000));
		assertTrue(home.isDestroyed());
		int shown = images.getDisplayedChild();
		// runUntil returns false if the displayed child never changes within the 6 s.
		assertFalse(AppHost.runUntil(() -> images.getDisplayedChild() != shown, 6000));
	}
}
