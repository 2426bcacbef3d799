/*
 * Pairs a long with an int, serialized through native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusHonorValue implements IPackUnPack
{
  public long dwUin;

  public int iHonorValue;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
