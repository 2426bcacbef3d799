/*
 * Holds dwUin and the strings szAccount and szNick, serialized by native code.
 */
package com.tencent.gameCenter.network.protocol;

public class TTwitBaseInfo
	implements IPackUnPack{
	public long dwUin;
	public String szAccount;
	public String szNick;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
