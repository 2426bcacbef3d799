/*
 * Cancel-user reply carrying only a TCrsSvcResponseHead result.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusCanCelUserRes implements IPackUnPack {

	public TCrsSvcResponseHead stResult;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
