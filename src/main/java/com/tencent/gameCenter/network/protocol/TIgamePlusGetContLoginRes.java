/*
 * Holds a dwContLoginNum count and a TCrsSvcResponseHead result, converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetContLoginRes
  implements IPackUnPack
{
  public long dwContLoginNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
