/*
 * Holds one long and four int fields, converted to and from bytes by native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTagReq implements IPackUnPack
{
  public long dwUin;

  public int iNum;

  public int iSort;

  public int iStart;

  public int iTagType;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
