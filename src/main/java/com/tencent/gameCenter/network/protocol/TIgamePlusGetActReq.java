/*
 * Holds an act id, a from value and a type for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetActReq
  implements IPackUnPack
{
  public long dwActId;
  public long dwFrom;
  public long dwType;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
