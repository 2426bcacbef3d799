/*
 * Request carrying dwUin and the client version string szClientVer, converted by the native Pack
 * and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TCrsSvcReqGetIGameSysInfo implements IPackUnPack {

	public long dwUin;
	
	public String szClientVer;				// 客户端版本，格式如: string("ver=6.6.1.330")

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
