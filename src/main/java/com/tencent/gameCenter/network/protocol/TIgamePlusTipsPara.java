/*
 * One name and value string pair; GCInvitateFriendsRequest fills one named "actid".
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusTipsPara
	implements IPackUnPack{
	public String szParaName;
	public String szParaValue;

	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
