/*
 * Pairs a CrsPkgHead header with a TCrsSvcFrame body; both Pack and UnPack are native methods.
 */
package com.tencent.gameCenter.network.protocol;

/**
 * 后台托管协议包
 */
public class CrsPkg implements IPackUnPack {
	
	public CrsPkgHead stHeader;		// 包头
	
	public TCrsSvcFrame stBody;		// 包体
	
	@Override
	public native byte[] Pack();
	
	@Override
	public native int UnPack(byte[] inBuffer);
}
