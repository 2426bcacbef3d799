/*
 * Identity reply holding a result head and all identities in the single string szIdentities.
 */
package com.tencent.gameCenter.network.protocol;

public class TIGamePlusGetUserIdentityRes implements IPackUnPack {

	public TCrsSvcResponseHead stResult;
	
	public String szIdentities;
	
	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
