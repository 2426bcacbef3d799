/*
 * Carries dwUin, iStatus and iIntegral, converted to and from bytes natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSetProfileReq
	implements IPackUnPack{
	public long dwUin;
	public int iStatus;
	public int iIntegral;

	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
