/*
 * Pairs a long with an int; TIgamePlusGetRankRes holds an array.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusRankValue implements IPackUnPack
{
  public long dwRankId;
  public int iValue;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
