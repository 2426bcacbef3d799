/*
 * A TIgamePlusAppInfo plus a TCrsSvcResponseHead result, converted natively to and from bytes.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetAppInfoRes
  implements IPackUnPack
{
  public TIgamePlusAppInfo stAppInfo;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
