/*
 * User-info query that carries only a TIGamePlusUserReq block.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetUserInfoReq implements IPackUnPack {

	public TIGamePlusUserReq stUserReq;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
