/*
 * Holds a TIgamePlusShareTemplateStruct array, a long and a TCrsSvcResponseHead, with native Pack
 * and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTemplateRes implements IPackUnPack
{
  public TIgamePlusShareTemplateStruct[] astInfo;

  public long dwNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
