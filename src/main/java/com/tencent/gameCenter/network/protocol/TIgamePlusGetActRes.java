/*
 * Carries one TIgamePlusActInfoStruct and a TCrsSvcResponseHead result for native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetActRes
  implements IPackUnPack
{
  public TIgamePlusActInfoStruct stInfo;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
