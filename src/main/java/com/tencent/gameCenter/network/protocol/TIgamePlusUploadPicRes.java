/*
 * Holds a response head, iUploadflag and the strings szTsfuuid and szUploadlist, serialized by
 * native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusUploadPicRes
	implements IPackUnPack {
	public TCrsSvcResponseHead stResult;
	public int iUploadflag;
	public String szTsfuuid;
	public String szUploadlist;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
