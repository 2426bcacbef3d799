/*
 * Points the log upload at a server that accepts connections but never replies, then starts two
 * upload rounds. The server counts every accepted connection and its open connections separately.
 * So "two accepted, one open" shows that the second round closed the first round's connection.
 */
package com.tencent.gameCenter.module.log;

import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.tools.GCGlobalInfo;

import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TcpServer;

/** A new upload round replaces a connection still waiting for its replies. */
@RunWith(RobolectricTestRunner.class)
public class GCLogConnectionRoundsTest {

	@Test
	public void aNewRoundClosesTheConnectionOfTheLast() throws Exception {
		// A log server that reads the logs and never answers.
		AtomicInteger accepted = new AtomicInteger();
		// Port 0 lets the system pick a free port. The test later points the app at server.port().
		TcpServer server = new TcpServer(0) {
			@Override
			protected void serve(Socket s) throws Exception {
				accepted.incrementAndGet();
				// Reads until the client closes, when read returns -1. Until then the connection
				// stays open and is counted by connections().
				while (s.getInputStream().read() >= 0) {
				}
			}
		};
		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		// The port is set after launch, so the rounds that follow connect to this server.
		GCGlobalInfo.mLogPort = server.port();

		GCLogConnection.getInstance().startLogReport();
		assertTrue(AppHost.runUntil(() -> server.connections() == 1, 5000));
		GCLogConnection.getInstance().startLogReport();
		// accepted counts every connection ever made, while connections() counts only the open
		// ones. Two against one means the first was closed.
		assertTrue(AppHost.runUntil(() -> accepted.get() == 2 && server.connections() == 1, 5000));
	}
}
