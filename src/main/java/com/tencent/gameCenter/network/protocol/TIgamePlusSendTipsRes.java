/*
 * Holds a response head and the int iTipsRemnant, converted to and from bytes by native Pack and
 * UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSendTipsRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;
	public int iTipsRemnant;

	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
