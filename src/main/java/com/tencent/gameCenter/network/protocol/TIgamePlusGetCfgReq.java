/*
 * A game id and an int config type, packed natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetCfgReq
  implements IPackUnPack
{
  public long dwGameId;
  public int iCfgType;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
