/*
 * Batch user reply holding a result head, the counts iUserNum and iRetNum, the TIGamePlusUserInfo
 * array and a TIGamePlusUserReq block.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetBatchUserRes implements IPackUnPack {
	
	public TCrsSvcResponseHead stResult;

	public int iUserNum;

	public TIGamePlusUserInfo astUserArray[];

	public TIGamePlusUserReq stUserReq;
	
	public int iRetNum;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
