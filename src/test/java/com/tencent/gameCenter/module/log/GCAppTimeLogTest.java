/*
 * Starts the app on the login screen and confirms that no log of type 10009 exists yet. It then
 * sends the app to the background and waits for that log to be written. After an upload it checks
 * that the log server received the log, with the first and fourth fields as expected.
 */
package com.tencent.gameCenter.module.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.gameCenter.module.login.GCLoginActivity;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.LogServer;
import stubserver.StubServers;

/** The foreground-time log, begun on launch, is written when the app leaves the foreground. */
@RunWith(RobolectricTestRunner.class)
public class GCAppTimeLogTest {

	@Test
	public void leavingTheForegroundWritesTheTimeLog() throws Exception {
		LogServer server = new StubServers().start().log;
		AppHost.startApp();
		AppHost.runUntil(() -> AppHost.top() instanceof GCLoginActivity, 5000);
		GCLogDBManager logs = new GCLogDBManager(RuntimeEnvironment.getApplication());
		// Before leaving the foreground, no log of type 10009 may exist. This rules out a log
		// written at launch.
		assertTrue(logs.getLog().stream().noneMatch(log -> log.getLogType() == 10009));

		AppHost.pressHome();
		// The app looks for the foreground every 30 seconds.
		assertTrue(AppHost.runUntil(() -> logs.getLog().stream().anyMatch(log -> log.getLogType() == 10009), 35000));
		GCLogConnection.getInstance().startLogReport();
		assertTrue(AppHost.runUntil(() -> server.records.stream().anyMatch(r -> r.type == 10009), 5000));
		// Only the first 10009 record is examined. Field 0 must be 8101 and field 3 must be
		// positive.
		LogServer.Record time = server.records.stream().filter(r -> r.type == 10009).findFirst().get();
		assertEquals(8101L, time.fields.get(0));
		assertTrue((Long) time.fields.get(3) > 0);
	}
}
