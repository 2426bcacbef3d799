/*
 * TIgamePlusHonorValue array with iRetNum and a result header for native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHonorValueRes
  implements IPackUnPack
{
  public TIgamePlusHonorValue[] astHonorArray;
  public int iRetNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
