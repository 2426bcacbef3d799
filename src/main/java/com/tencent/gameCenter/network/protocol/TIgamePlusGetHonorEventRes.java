/*
 * TIGamePlusHonorEvent array with an iRetNum count and result header; nothing here ties iRetNum to
 * the length.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHonorEventRes
  implements IPackUnPack
{
  public TIGamePlusHonorEvent[] astEventArray;
  public int iRetNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
