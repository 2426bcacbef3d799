/*
 * Holds a response head with dwUin, dwGameId and dwRankId, converted to bytes natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSetRankRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;
	public long dwUin;
	public long dwGameId;
	public long dwRankId;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
