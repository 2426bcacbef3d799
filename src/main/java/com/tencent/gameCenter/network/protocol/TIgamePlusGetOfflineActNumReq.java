/*
 * Holds two double fields and one long field, serialized through native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetOfflineActNumReq implements IPackUnPack
{
  public double dLatitude;

  public double dLongitude;

  public long dwFilter;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
