/*
 * Holds dwUin, start and count ints, main and sub type, and honor and rank flags for native
 * packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetAllAppReq
  implements IPackUnPack
{
  public long dwUin;
  public int iHonorFlag;
  public int iMainType;
  public int iNum;
  public int iRankFlag;
  public int iStart;
  public int iSubType;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
