/*
 * User record used in the batch, links and user-info replies, holding dwUin, a name, a logo URL
 * and two counts.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusUserInfo implements IPackUnPack {

	public long dwUin;
	
	public String szName;
	
	public String szLogourl;
	
	public long dwFunCnt;
	
	public long dwFriendCnt;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
