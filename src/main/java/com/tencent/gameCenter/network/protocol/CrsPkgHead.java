/*
 * Header of a CrsPkg holding the header and body lengths, the protocol version, the sequence
 * number and the command id. Native Pack and UnPack convert these fields.
 */
package com.tencent.gameCenter.network.protocol;

/**
 * 后台托管协议包包头
 */
public class CrsPkgHead implements IPackUnPack {

	public int wHeadlen;			// 包头长度
	
	public int wVersion;		// 包协议版本号
	
	public long dwSeqID;		// 协议包处理序号，递增
	
	public int wBodylen;		// 包体长度
	
	public int iCmdID;		// 协议包主命令ID
	
	@Override
	public native byte[] Pack();
	
	@Override
	public native int UnPack(byte[] inBuffer);
}
