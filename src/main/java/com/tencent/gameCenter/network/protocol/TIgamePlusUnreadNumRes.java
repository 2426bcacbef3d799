/*
 * Holds a response head and the long dwNum, serialized natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusUnreadNumRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;
	public long dwNum;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
