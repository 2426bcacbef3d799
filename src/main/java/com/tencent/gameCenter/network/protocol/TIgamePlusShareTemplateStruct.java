/*
 * Groups dwGameId with three strings, serialized to and from bytes by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusShareTemplateStruct
	implements IPackUnPack{
	public long dwGameId;
	public String szNewsTemplate;
	public String szMsgTemplate;
	public String szTwitTemplate;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
