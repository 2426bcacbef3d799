/*
 * User-info reply holding a result head and one TIGamePlusUserInfo record.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetUserInfoRes implements IPackUnPack {

	public TCrsSvcResponseHead stResult;
	
	public TIGamePlusUserInfo stUserInfo;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
