package com.tencent.gameCenter.module.login;

import static org.junit.Assert.assertEquals;

import com.tencent.gameCenter.tools.GCBuffStream;

import org.junit.Test;

/** J8: a packet that the socket thread splits off while logout closes the connection is dropped. */
public class GCTconndTest {

	@Test
	public void aPacketSplitOffAfterCloseIsDropped() {
		GCBuffStream received = new GCBuffStream();
		received.WriteBytes(new byte[4], 0);
		received.WriteBytes(GCBuffStream.int2Byte(12), 0);
		received.WriteBytes(GCBuffStream.int2Byte(4), 0);
		received.WriteBytes(new byte[4], 0);
		received.SetPosition(0);
		GCTconnd closed = new GCTconnd();
		closed.close();
		assertEquals(0, closed.packRecvData(16, received));
	}
}
