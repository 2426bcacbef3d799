/*
 * Honor event made of two long fields, converted by the native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusHonorEvent implements IPackUnPack {

	public long dwEventId;			// 荣誉事件ID
	
	public long dwGetTime;			// 获得时间
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
	
}
