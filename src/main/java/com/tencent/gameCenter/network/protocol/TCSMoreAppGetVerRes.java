/*
 * Version reply holding a TCSMoreAppResponseHead result and the server version dwServerVer.
 */
package com.tencent.gameCenter.network.protocol;

public class TCSMoreAppGetVerRes implements IPackUnPack {

	public TCSMoreAppResponseHead stResult;

	public long dwServerVer;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
