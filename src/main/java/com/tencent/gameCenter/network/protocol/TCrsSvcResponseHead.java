/*
 * Result head used by the TCrsSvc and TIGamePlus replies; it holds only the int iRet.
 */
package com.tencent.gameCenter.network.protocol;

public class TCrsSvcResponseHead implements IPackUnPack {

	public int iRet;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
