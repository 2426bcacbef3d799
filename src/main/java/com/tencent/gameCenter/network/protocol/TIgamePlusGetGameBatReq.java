/*
 * Holds only a dwVersion long for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetGameBatReq
  implements IPackUnPack
{
  public long dwVersion;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
