/*
 * Holds a response head with the strings szBillNo and szMsgErr, serialized natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusWithdrawComfirmRes
	implements IPackUnPack{
	public TCrsSvcResponseHead stResult;
	public String szBillNo;
	public String szMsgErr;
	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
