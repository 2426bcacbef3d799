package com.tencent.gameCenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.gameCenter.module.login.GCLoginActivity;

import java.time.Duration;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch: the launcher activity named in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void splashShowsItsLayoutThenTheLoginScreenAfterTwoSeconds() {
		AppHost.startApp();
		assertNotNull(AppHost.top().findViewById(R.id.gc_splash_iv_main));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		AppHost.step();
		assertTrue(AppHost.top() instanceof GCSplashActivity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		AppHost.step();
		assertTrue(AppHost.top() instanceof GCLoginActivity);
	}
}
