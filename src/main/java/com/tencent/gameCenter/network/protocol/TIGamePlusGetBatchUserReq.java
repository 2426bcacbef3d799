/*
 * Batch user query carrying the count iUserNum, the UinArray of longs and a TIGamePlusUserReq
 * block.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetBatchUserReq implements IPackUnPack {

	public int iUserNum;
	
	public long UinArray[];
	
	public TIGamePlusUserReq stUserReq;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
