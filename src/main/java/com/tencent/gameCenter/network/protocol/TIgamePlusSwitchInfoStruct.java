/*
 * Holds three ints; GCActivityRequest.requestUpdateSwitch wraps one in an update request before
 * packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSwitchInfoStruct
	implements IPackUnPack{
	public int iPushSwitch;
	public int iStartRemind;
	public int iEndRemind;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
