/*
 * Holds a game id, money type and dwUin as longs for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetBalanceReq
  implements IPackUnPack
{
  public long dwGameId;
  public long dwMoneyType;
  public long dwUin;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
