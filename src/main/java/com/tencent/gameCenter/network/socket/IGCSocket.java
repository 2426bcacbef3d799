/*
 * Callback set the socket thread calls for errors, framing received bytes and handling messages.
 */
package com.tencent.gameCenter.network.socket;

import com.tencent.gameCenter.tools.GCBuffStream;

import java.util.Vector;

public interface IGCSocket {
	public void handleMessage(Vector<GCBuffStream> recvQueue);
	public void handleSocketError(int type);
	public int packRecvData( int length, GCBuffStream stream );
}
