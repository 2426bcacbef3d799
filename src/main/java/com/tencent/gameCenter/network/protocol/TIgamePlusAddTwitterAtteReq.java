/*
 * UinArray with the count iUinNum, which nothing here ties to the array length.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddTwitterAtteReq
  implements IPackUnPack
{
  public long[] UinArray;
  public int iUinNum;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
