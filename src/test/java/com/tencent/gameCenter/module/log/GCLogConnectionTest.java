/*
 * Checks when the install log written at launch leaves the local log table. It stays when no log
 * server is reachable, and it stays when a server receives it but answers with result 1. It is
 * deleted only when the server answers with result 0. The same record is sent again in the final
 * round.
 */
package com.tencent.gameCenter.module.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.LogServer;
import stubserver.StubServers;

/** The install log written on launch, and its upload. */
@RunWith(RobolectricTestRunner.class)
public class GCLogConnectionTest {

	@Test
	public void aLogIsDeletedOnlyWhenTheServerAcknowledgesIt() throws Exception {
		StubServers servers = new StubServers().start();
		// The standard log server is stopped, so the first round finds nothing listening.
		servers.log.stop();
		AppHost.startApp();
		GCLogDBManager logs = new GCLogDBManager(RuntimeEnvironment.getApplication());
		// Right after launch, the first stored log has type 10007.
		assertEquals(10007L, logs.getLog().get(0).getLogType());

		// No server answers: the log is kept.
		GCLogConnection.getInstance().startLogReport();
		// Runs the looper for a second so the failed round can finish before the count is checked.
		AppHost.runUntil(() -> false, 1000);
		assertEquals(1, logs.getLog().size());

		// A fresh log server on port 18001, with its answer set through result.
		LogServer server = new LogServer(18001);
		server.result = 1;
		GCLogConnection.getInstance().startLogReport();
		assertTrue(AppHost.runUntil(() -> server.records.size() == 1, 5000));
		// After the record arrives, waits half a second more, so a wrong delete would have time to
		// happen before the check.
		AppHost.runUntil(() -> false, 500);
		assertEquals(1, logs.getLog().size());

		server.result = 0;
		GCLogConnection.getInstance().startLogReport();
		assertTrue(AppHost.runUntil(() -> logs.getLog().isEmpty(), 5000));
		// Record 0 came from the result-1 round. Record 1 is the same 10007 log, sent again and
		// finally acknowledged.
		assertEquals(10007L, server.records.get(1).type);
	}
}
