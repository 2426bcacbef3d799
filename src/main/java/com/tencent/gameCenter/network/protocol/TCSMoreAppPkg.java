/*
 * Wraps a TCSMoreAppPkgHead header and a TCSMoreAppPkgBody body into one packet through the native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppPkg implements IPackUnPack {

	public TCSMoreAppPkgHead stHeader;	// 包头
	
	public TCSMoreAppPkgBody stBody;	// 包体
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
