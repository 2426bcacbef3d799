/*
 * Holds two long and two int fields, with conversion to bytes left to native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTopTotalRankReq implements IPackUnPack
{
  public long dwGameId;

  public long dwRankId;

  public int iNum;

  public int iStart;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
