/*
 * Request naming dwUin, the dwAddedUin to add and the links type iLinksType, converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusAddUserReq implements IPackUnPack {

	public long dwUin;
	
	public long dwAddedUin;
	
	public int iLinksType;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
