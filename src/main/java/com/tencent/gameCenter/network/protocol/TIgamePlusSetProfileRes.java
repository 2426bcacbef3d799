/*
 * Holds a response head plus dwUin, serialized by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSetProfileRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;
	public long dwUin;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
