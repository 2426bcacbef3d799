/*
 * Holds three int fields, with native Pack and UnPack for bytes.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTwitFriendReq implements IPackUnPack
{
  public int iNum;

  public int iStart;

  public int iType;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
