/*
 * Result head used by several replies in this package; it holds only the int iRet.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppResponseHead implements IPackUnPack {

	public int iRet;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
