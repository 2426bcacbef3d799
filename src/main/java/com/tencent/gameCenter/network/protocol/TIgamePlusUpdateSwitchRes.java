/*
 * Holds only a response head, serialized by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusUpdateSwitchRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;

	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
