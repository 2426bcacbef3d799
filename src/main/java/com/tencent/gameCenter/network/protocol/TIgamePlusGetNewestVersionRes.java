/*
 * Pairs a TIgamePlusVersionInfoStruct with a TCrsSvcResponseHead, with byte conversion done by
 * native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetNewestVersionRes implements IPackUnPack
{
  public TIgamePlusVersionInfoStruct stInfo;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
