/*
 * Holds a TIgamePlusRankValue array, two longs, an int and a TCrsSvcResponseHead, serialized
 * through native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetRankRes implements IPackUnPack
{
  public TIgamePlusRankValue[] astRankValueArray;
  public long dwGameId;
  public long dwUin;
  public int iRankNum;
  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
