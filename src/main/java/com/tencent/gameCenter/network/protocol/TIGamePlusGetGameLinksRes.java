/*
 * Game-links reply holding a result head, the returned count, the start position and the total,
 * then the TIGamePlusUserInfo array and a TIGamePlusUserReq block.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetGameLinksRes implements IPackUnPack {

	public TCrsSvcResponseHead stResult;
	
	public int iCurReturnNum;
	
	public int iStart;
	
	public int iTotal;
	
	public TIGamePlusUserInfo astUserArray[];
	
	public TIGamePlusUserReq stUserReq;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
