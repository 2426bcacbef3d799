/*
 * Holds only dwVersion for the native byte methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetGeographicalReq
  implements IPackUnPack
{
  public long dwVersion;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
