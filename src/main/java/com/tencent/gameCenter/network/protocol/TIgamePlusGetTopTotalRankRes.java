/*
 * Holds a TIgamePlusRankInfo array, an int and a TCrsSvcResponseHead; Pack and UnPack are native.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTopTotalRankRes implements IPackUnPack
{
  public TIgamePlusRankInfo[] astRankValueArray;

  public int iRetNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
