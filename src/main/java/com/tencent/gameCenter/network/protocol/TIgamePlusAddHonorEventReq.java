/*
 * Event id array plus the iNum count; nothing here keeps the two in step.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddHonorEventReq
  implements IPackUnPack
{
  public long[] EventIdArray;
  public int iNum;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
