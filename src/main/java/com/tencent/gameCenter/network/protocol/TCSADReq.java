/*
 * Ad request carrying dwUin, dwGameID, dwLoc and dwAreaID, converted by the native Pack and
 * UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSADReq implements IPackUnPack {

	public long dwUin;
	
	public long dwGameID;
	
	public long dwLoc;
	
	public long dwAreaID;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
