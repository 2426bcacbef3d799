/*
 * Carries dwUin, the strings szHardVer, szSoftVer and szAjVer, and iCallType, packed by native
 * code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSetTagReq
	implements IPackUnPack{
	public long dwUin;
	public String szHardVer;
	public String szSoftVer;
	public String szAjVer;
	public int iCallType;

	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
