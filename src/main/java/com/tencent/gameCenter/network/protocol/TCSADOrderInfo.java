/*
 * One ad order inside a TCSADRes. It holds ids, display and reload values, an array of
 * TCSADResourceInfo entries counted by dwResCount, and link, location and monitor strings.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSADOrderInfo implements IPackUnPack {

	public long dwOrderID;
	
	public long dwCID;

	public String szDisplay;
	
	public long dwReloadtime;
	
	public long dwResCount;									// 资源数量
	
	public TCSADResourceInfo astADResourceList[];		// 资源列表
	
	public String szLinkto;										// 跳转URI
	
	public String szLoc;						// 位置信息
	
	public String szMonitorURL;								// 点击上报到url

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
