/*
 * Holds a long and two ints; it is the element type of the TIgamePlusGetTopTotalRankRes array.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusRankInfo implements IPackUnPack
{
  public long dwUin;

  public int iOrder;

  public int iValue;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
