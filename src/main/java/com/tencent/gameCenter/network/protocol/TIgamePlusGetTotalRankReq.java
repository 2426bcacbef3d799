/*
 * Holds three long fields; byte conversion goes through the native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTotalRankReq implements IPackUnPack
{
  public long dwGameId;

  public long dwRankId;

  public long dwUin;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
