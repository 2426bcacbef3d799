/*
 * Request naming dwUin, the dwCanceledUin to cancel and the links type iLinksType, converted
 * natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusCanCelUserReq implements IPackUnPack {

	public long dwUin;
	
	public long dwCanceledUin;
	
	public int iLinksType;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
