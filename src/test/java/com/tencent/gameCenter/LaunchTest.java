package com.tencent.gameCenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.module.login.GCLoginDBManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.time.Duration;

import apphost.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServers;

/** J1 launch: the launcher activity named in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private static StubServers servers;

	@Before
	public void startServers() throws Exception {
		if (servers == null) {
			servers = new StubServers().start();
		}
	}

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
