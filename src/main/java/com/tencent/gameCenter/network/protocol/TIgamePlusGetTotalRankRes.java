/*
 * Holds three int fields and a TCrsSvcResponseHead, serialized through native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTotalRankRes implements IPackUnPack
{
  public int iOrder;

  public int iTotal;

  public int iValue;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
