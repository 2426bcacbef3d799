/*
 * Holds game id, rank id, dwUin and an int links type for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetFriendRankReq
  implements IPackUnPack
{
  public long dwGameId;
  public long dwRankId;
  public long dwUin;
  public int iLinksType;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
