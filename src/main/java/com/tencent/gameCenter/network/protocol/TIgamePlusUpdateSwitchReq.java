/*
 * Wraps one TIgamePlusSwitchInfoStruct, set by GCActivityRequest.requestUpdateSwitch before Pack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusUpdateSwitchReq
	implements IPackUnPack{
	public TIgamePlusSwitchInfoStruct stInfo;
	
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
