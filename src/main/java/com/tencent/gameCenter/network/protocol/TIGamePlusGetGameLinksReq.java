/*
 * Game-links query asking for iNum entries starting at iStart for one game. It also carries iTag,
 * the links type, the TermArray of ints and a TIGamePlusUserReq block.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetGameLinksReq implements IPackUnPack {

	public int iNum;
	
	public int iTag;
	
	public int iGameId;
	
	public int iStart;
	
	public int iLinksType;
	
	public int[] TermArray;

	public TIGamePlusUserReq stUserReq;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
