/*
 * App-list reply holding a result head, the start index of the returned slice, the returned and
 * total counts, the TCSAppInfo array and the server version.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppRes implements IPackUnPack {

	public TCSMoreAppResponseHead stResult;
	
	public long dwStartIndex;
	
	public long dwRetCount;
	
	public long dwTotalCount;
	
	public TCSAppInfo astAppLists[]; 			// app信息
	
	public long dwServerVer;						// 服务器版本号

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
