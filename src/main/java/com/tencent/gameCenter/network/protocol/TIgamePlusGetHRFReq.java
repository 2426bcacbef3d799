/*
 * Holds a game id, an int links type and a nested TIGamePlusUserReq for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHRFReq
  implements IPackUnPack
{
  public long dwGameId;
  public int iLinksType;
  public TIGamePlusUserReq stUserReq;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
