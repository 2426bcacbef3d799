/*
 * TIgamePlusRankInfo array with game id, rank id, dwUin, an iRetFrdCnt count and a result header;
 * nothing here ties the count to the array.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetFriendRankRes
  implements IPackUnPack
{
  public TIgamePlusRankInfo[] astTRankInfo;
  public long dwGameId;
  public long dwRankId;
  public long dwUin;
  public int iRetFrdCnt;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
