/*
 * Entry of TIGamePlusGetGameFriendRes holding dwUin, a game id, the game name and the last time.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusUserLastGame implements IPackUnPack {

	public long dwUin;
	
	public long dwGameId;
	
	public String szGameName;
	
	public long dwLastTime;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
