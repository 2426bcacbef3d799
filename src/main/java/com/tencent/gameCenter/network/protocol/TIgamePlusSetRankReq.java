/*
 * Carries dwUin, dwGameId, dwRankId and iValue, packed into bytes and unpacked natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSetRankReq
	implements IPackUnPack{
	public long dwUin;
	public long dwGameId;
	public long dwRankId;
	public int iValue;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
