/*
 * Carries one long field, converted to and from bytes natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetRankCfgReq implements IPackUnPack
{
  public long dwGameId;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
