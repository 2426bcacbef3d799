/*
 * Pairs a TIgamePlusSwitchInfoStruct with a TCrsSvcResponseHead; serialization is done in native
 * code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetSwitchRes implements IPackUnPack
{
  public TIgamePlusSwitchInfoStruct stInfo;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
