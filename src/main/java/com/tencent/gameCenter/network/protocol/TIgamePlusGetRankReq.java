/*
 * Carries two long fields, packed and unpacked by native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetRankReq implements IPackUnPack
{
  public long dwGameId;

  public long dwUin;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
