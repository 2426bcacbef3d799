/*
 * Activity reply holding a TCSMoreAppResponseHead result, the value dwNewActivity and the server
 * activity id.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSGetActivityRes implements IPackUnPack {

	public TCSMoreAppResponseHead stResult;
	
	public long dwNewActivity;
	
	public long dwServerActID;				// 活动ID
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
