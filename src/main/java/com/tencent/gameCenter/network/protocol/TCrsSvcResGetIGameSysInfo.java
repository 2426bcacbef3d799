/*
 * Reply holding a TCrsSvcResponseHead result and the int flag iTQosFlag.
 */
package com.tencent.gameCenter.network.protocol;

public class TCrsSvcResGetIGameSysInfo implements IPackUnPack {

	public TCrsSvcResponseHead stResult;
	
	public int iTQosFlag;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);

}
