/*
 * Carries a long array as its only field, serialized by native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTemplateReq implements IPackUnPack
{
  public long[] GameList;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
