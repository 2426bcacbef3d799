/*
 * Identity query carrying dwUin and the string szTypes, converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetUserIdentityReq implements IPackUnPack {

	public long dwUin;
	
	public String szTypes;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
