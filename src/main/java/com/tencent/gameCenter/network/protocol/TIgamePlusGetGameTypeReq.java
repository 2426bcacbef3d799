/*
 * Holds only a dwVersion long for native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetGameTypeReq
  implements IPackUnPack
{
  public long dwVersion;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
