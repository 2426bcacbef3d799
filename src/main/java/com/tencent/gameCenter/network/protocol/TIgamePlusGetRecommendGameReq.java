/*
 * Carries one long field, with native Pack and UnPack doing serialization.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetRecommendGameReq implements IPackUnPack
{
  public long dwUin;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
