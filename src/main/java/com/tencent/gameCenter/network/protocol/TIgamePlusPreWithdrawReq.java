/*
 * Holds two long fields and a String, converted by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusPreWithdrawReq
  implements IPackUnPack
{
  public long dwAmt;
  public long dwMoneyType;
  public String szPayItem;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
