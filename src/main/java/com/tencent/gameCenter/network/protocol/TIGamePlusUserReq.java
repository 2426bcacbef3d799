/*
 * Session block embedded in several TIGamePlus queries and replies. It holds dwUin, the key type
 * iKeytype, the session key string szSessKey and the string szSvrIp.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusUserReq implements IPackUnPack {

	public long dwUin;
	
	public int iKeytype;							// type=1： String(“idnex.html?sessionId=0&sessionType=0&
	public String szSessKey;
	

    /*
    * saltIdx=0&salt=<SALT>”), 其中Key=0&Key=”值用sig*
    * */
	public String szSvrIp;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
