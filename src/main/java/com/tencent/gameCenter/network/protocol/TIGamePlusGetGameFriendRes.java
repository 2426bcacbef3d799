/*
 * Game-friend reply holding a result head, the returned count iRetNum and an array of
 * TIGamePlusUserLastGame entries.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetGameFriendRes implements IPackUnPack {

	public TCrsSvcResponseHead stResult;
	
	public int iRetNum;
	
	public TIGamePlusUserLastGame astUserLastArray[];

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
