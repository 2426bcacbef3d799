/*
 * Version query carrying dwUin, the game and area ids and the client version dwClientVer,
 * converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppGetVerReq implements IPackUnPack {

	public long dwUin;
	
	public long dwGameID;
		
	public long dwClientVer;
	
	public long dwAreaID;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
