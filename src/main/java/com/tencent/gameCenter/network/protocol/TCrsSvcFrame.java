/*
 * Body of a CrsPkg: a TCrsSvcHead, the length field dwCurSize and the raw payload bytes in szData.
 */
package com.tencent.gameCenter.network.protocol;

public class TCrsSvcFrame implements IPackUnPack {

	public TCrsSvcHead stHead;
	
	public long dwCurSize;			// 下一步需要接收区域的长度
	
	public byte[] szData;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
	
}
