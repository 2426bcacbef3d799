/*
 * UinArray with an iNum count and a game id; nothing here keeps iNum equal to the array length.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHonorValueReq
  implements IPackUnPack
{
  public long[] UinArray;
  public long dwGameId;
  public int iNum;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
