/*
 * Holds a game id and dwUin, both longs, for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHonorEventReq
  implements IPackUnPack
{
  public long dwGameId;
  public long dwUin;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
