/*
 * Ad reply holding a TCSMoreAppResponseHead result, an order count and the array of TCSADOrderInfo
 * orders.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSADRes implements IPackUnPack {

	public TCSMoreAppResponseHead stResult;

	public long dwOrderCount;

	public TCSADOrderInfo astOrderInfo[]; 			// AD资源需要长度

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
