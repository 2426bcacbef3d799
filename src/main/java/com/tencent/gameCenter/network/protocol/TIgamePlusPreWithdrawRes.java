/*
 * Holds two long fields, two Strings and a TCrsSvcResponseHead, with native Pack and UnPack doing
 * serialization.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusPreWithdrawRes
  implements IPackUnPack
{
  public long dwAmt;
  public long dwMoneyType;
  public TCrsSvcResponseHead stResult;
  public String szBillNo;
  public String szMsgErr;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
