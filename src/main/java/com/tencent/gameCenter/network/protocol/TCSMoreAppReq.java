/*
 * App-list query in which dwStartIndex and dwCount choose the slice to fetch. It also carries
 * dwUin and the game and area ids.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppReq implements IPackUnPack {

	public long dwUin;
	
	public long dwGameID;
	
	public long dwAreaID;
	
	public long dwStartIndex;
	
	public long dwCount;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
