/*
 * Pairs one TIgamePlusMsgStruct with a TCrsSvcResponseHead; byte conversion happens in native Pack
 * and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetMsgRes implements IPackUnPack
{
  public TIgamePlusMsgStruct stMsg;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
