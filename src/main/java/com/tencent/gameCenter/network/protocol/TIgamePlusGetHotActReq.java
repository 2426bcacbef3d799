/*
 * Holds only a dwUin long for the native Pack and UnPack methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHotActReq
  implements IPackUnPack
{
  public long dwUin;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
