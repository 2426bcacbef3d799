/*
 * Pairs one int field with a TCrsSvcResponseHead; Pack and UnPack are native.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTwitterStatusRes implements IPackUnPack
{
  public int iStatus;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
