/*
 * Holds a balance, its money type, an error string and a TCrsSvcResponseHead result for native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetBalanceRes
  implements IPackUnPack
{
  public long dwBalance;
  public long dwMoneyType;
  public TCrsSvcResponseHead stResult;
  public String szMsgErr;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
