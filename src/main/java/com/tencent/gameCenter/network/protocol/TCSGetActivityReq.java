/*
 * Activity query carrying dwUin, dwGameID, the client activity id dwClientActID, the channel id
 * and the area id, converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSGetActivityReq implements IPackUnPack {

	public long dwUin;
	
	public long dwGameID;
	
	public long dwClientActID;
	
	public long dwChannelID;
	
	public long dwAreaID;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
