/*
 * Holds dwUin, the int iDatalen and a short array szData, packed natively.
 */
package com.tencent.gameCenter.network.protocol;

public class tdrhello
	implements IPackUnPack{
	public long dwUin;
	public int iDatalen;
	public short[] szData;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
