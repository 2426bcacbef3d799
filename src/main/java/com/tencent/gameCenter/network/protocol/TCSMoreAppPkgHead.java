/*
 * Header of a TCSMoreAppPkg with the same five fields and types as CrsPkgHead: two lengths, the
 * version, the sequence number and the command id, converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppPkgHead implements IPackUnPack {

	public int wHeadlen;					// 包头长度
	
	public int wVersion;				// 包协议版本号
	
	public long dwSeqID;			// 协议包处理序号，递增
	
	public int wBodylen;				// 包体长度
	
	public int iCmdID;			// 协议包主命令ID
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
