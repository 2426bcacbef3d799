/*
 * Holds a long, an int and a String; TIgamePlusGetRankCfgRes keeps an array of it.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusRankCfg implements IPackUnPack
{
  public long dwRankId;
  public int iSort;
  public String szRankName;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
