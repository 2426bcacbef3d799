/*
 * Two long arrays, filled by GCActivityRequest.requestUpdateSubscribe and then packed by native
 * code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusUpdateSubscribeReq
	implements IPackUnPack{
	public long[] AddGameList;
	public long[] DelGameList;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
