/*
 * Holds a long array, a separate long and a TCrsSvcResponseHead, converted by native Pack and
 * UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetRecommendGameRes implements IPackUnPack
{
  public long[] Info;

  public long dwNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
