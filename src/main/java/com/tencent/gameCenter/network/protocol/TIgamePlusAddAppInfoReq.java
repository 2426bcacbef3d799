/*
 * Wraps one TIgamePlusAppInfo in stAppInfo; native Pack and UnPack handle the bytes.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddAppInfoReq
  implements IPackUnPack
{
  public TIgamePlusAppInfo stAppInfo;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
