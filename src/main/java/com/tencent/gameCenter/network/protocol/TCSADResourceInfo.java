/*
 * One resource inside TCSADOrderInfo, giving its URI, width and height, converted by the native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSADResourceInfo implements IPackUnPack {

	public String szResourceURL;		// 资源URI

	public long dwWidth;					// 宽度

	public long dwHeight;					// 高度

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
