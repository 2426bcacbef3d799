/*
 * A place with double coordinates, id, superior id, version and name; TIgamePlusGetGeographicalRes
 * holds an array of these in astInfo.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGeographicalStruct
  implements IPackUnPack
{
  public double dLatitude;
  public double dLongitude;
  public long dwId;
  public long dwSuperior;
  public long dwVersion;
  public String szName;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
