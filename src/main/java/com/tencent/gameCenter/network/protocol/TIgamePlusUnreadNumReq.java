/*
 * Carries only dwUin, packed into bytes by native Pack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusUnreadNumReq
	implements IPackUnPack{
	public long dwUin;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
