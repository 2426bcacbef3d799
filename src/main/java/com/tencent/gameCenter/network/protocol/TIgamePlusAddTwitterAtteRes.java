/*
 * Holds just a TCrsSvcResponseHead result for the native Pack and UnPack methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddTwitterAtteRes
  implements IPackUnPack
{
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
