/*
 * Drives a GCImageView through a failed download and a retry. With nothing listening, the first
 * load fails, and the test sees this as a click listener appearing on the inner image view. The
 * stub servers are then started, and a click on that view must yield a bitmap and leave the view
 * visible.
 */
package com.tencent.gameCenter.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.gameCenter.R;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServers;

/** An image whose download failed offers a refresh button; a tap on it loads the image again. */
@RunWith(RobolectricTestRunner.class)
public class GCImageViewTest {

	@Test
	public void theImageLoadedByARefreshTapShows() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		GCImageView image = new GCImageView(screen, R.drawable.gc_banner_image_bg, "http://127.0.0.1:18002/pic/5019.png", true, false);
		image.setShowRefreshButton(true);
		screen.setContentView(image);
		// no image server yet: the download fails
		assertTrue(AppHost.runUntil(() -> image.mImageView.hasOnClickListeners(), 5000));

		StubServers servers = new StubServers().start();
		try {
			image.mImageView.performClick();
			assertTrue(AppHost.runUntil(() -> image.mSrcBitmap != null, 5000));
			assertEquals(View.VISIBLE, image.mImageView.getVisibility());
		} finally {
			// Stopped in finally so that a failed assertion does not leave the servers' sockets
			// open for the tests that follow.
			servers.stop();
		}
	}
}
