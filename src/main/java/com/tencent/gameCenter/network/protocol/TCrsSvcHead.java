/*
 * Head of a TCrsSvcFrame holding the sub-command dwSubCmd and the version wVersion.
 */
package com.tencent.gameCenter.network.protocol;

public class TCrsSvcHead implements IPackUnPack {
	
	public long dwSubCmd;
	
	public int wVersion;

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
