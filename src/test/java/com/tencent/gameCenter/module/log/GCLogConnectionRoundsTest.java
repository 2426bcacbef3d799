package com.tencent.gameCenter.module.log;

import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1: a new upload round replaces a connection still waiting for its replies. */
@RunWith(RobolectricTestRunner.class)
public class GCLogConnectionRoundsTest {

	@Test
	public void aNewRoundClosesTheConnectionOfTheLast() throws Exception {
		// A log server that reads the logs and never answers.
		AtomicInteger accepted = new AtomicInteger(), open = new AtomicInteger();
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					accepted.incrementAndGet();
					open.incrementAndGet();
					daemon(() -> {
						try (s) {
							while (s.getInputStream().read() >= 0) {
							}
						} catch (IOException e) {
							// the app reset the connection
						} finally {
							open.decrementAndGet();
						}
					});
				}
			} catch (IOException e) {
				// the test is over
			}
		});
		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		GCGlobalInfo.mLogPort = server.getLocalPort();

		GCLogConnection.getInstance().startLogReport();
		assertTrue(AppHost.runUntil(() -> open.get() == 1, 5000));
		GCLogConnection.getInstance().startLogReport();
		assertTrue(AppHost.runUntil(() -> accepted.get() == 2 && open.get() == 1, 5000));
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}
