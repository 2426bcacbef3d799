/*
 * Holds a long array, a TIgamePlusTipsPara array, a long and two ints; nothing here links the ints
 * to the array lengths.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSendTipsReq implements IPackUnPack
{
  public long[] UinArray;

  public TIgamePlusTipsPara[] astTipsParaArray;

  public long dwTipsId;

  public int iParaNum;

  public int iUserNum;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
