/*
 * Carries dwMoneyType, iAction, the string szBillNo and dwAmt, packed and unpacked by native code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusWithdrawComfirmReq
	implements IPackUnPack{
	public long dwMoneyType;
	public int iAction;
	public String szBillNo;
	public long dwAmt;

	public native byte[] Pack();
	public native int UnPack(byte[] buf);
}
