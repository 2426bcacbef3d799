/*
 * Terminal description made of two strings, an int type and a long id, all converted by the native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusTermInfo implements IPackUnPack {

	public String szTermVer;					// 硬件终端参数
	
	public String szTermRemark;				// 硬件终端参数说明
	
	public int iTermType;					// 硬件型号取值范围:0-15
	
	public long dwTermId;					// 原独立包终端编号
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
