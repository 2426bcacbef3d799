/*
 * Body of a TCSMoreAppPkg: the length field dwCurSize followed by the raw payload bytes in szData.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppPkgBody implements IPackUnPack {
	
	public long dwCurSize; 			// 下一步空间需要长度
	
	public byte[] szData;			// 接收到的数据

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
	
}
