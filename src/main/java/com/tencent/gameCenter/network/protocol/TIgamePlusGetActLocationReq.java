/*
 * Double coordinates, an act id, and a start and count pair, stored for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetActLocationReq
  implements IPackUnPack
{
  public double dLatitude;
  public double dLongitude;
  public long dwActID;
  public long dwNum;
  public long dwStart;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
