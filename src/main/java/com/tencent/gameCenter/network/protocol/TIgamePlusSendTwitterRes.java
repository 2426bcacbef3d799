/*
 * Holds stResult, dwSeq, szTid and dwTime, converted to and from bytes by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSendTwitterRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;
	public long dwSeq;
	public String szTid;
	public long dwTime;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
