/*
 * Holds the strings szVersion, szAppUrl and szDesc plus the int iUpgrade, converted to and from
 * bytes natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusVersionInfoStruct
	implements IPackUnPack{
	public String szVersion;
	public String szAppUrl;
	public String szDesc;
	public int iUpgrade;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
