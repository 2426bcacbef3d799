/*
 * Holds an app id and a TCrsSvcResponseHead result; native methods do the byte conversion.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddAppInfoRes
  implements IPackUnPack
{
  public long dwAppId;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
