/*
 * Holds a response head and dwAppId, serialized by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSetAppInfoRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;
	public long dwAppId;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
