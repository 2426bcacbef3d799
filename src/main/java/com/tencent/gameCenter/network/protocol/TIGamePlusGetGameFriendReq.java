/*
 * Game-friend query carrying a game id, the links type and a TIGamePlusUserReq block, converted
 * natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetGameFriendReq implements IPackUnPack {

	public int iGameId;
	
	public int iLinksType;
	
	public TIGamePlusUserReq stUserReq;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
