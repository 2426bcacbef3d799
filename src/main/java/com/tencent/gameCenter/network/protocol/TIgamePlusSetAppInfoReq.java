/*
 * Wraps one TIgamePlusAppInfo, turned into bytes and back by native code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSetAppInfoReq
	implements IPackUnPack{
	public TIgamePlusAppInfo stAppInfo;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
