/*
 * Holds two double fields and four long fields; native Pack produces bytes and native UnPack takes
 * a byte array.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetOfflineActBatReq implements IPackUnPack
{
  public double dLatitude;

  public double dLongitude;

  public long dwFilter;

  public long dwNum;

  public long dwQueryType;

  public long dwStart;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
