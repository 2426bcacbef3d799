/*
 * Holds a TIGamePlusTipsInfo array, an int and a TCrsSvcResponseHead, serialized in native code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTipsRes implements IPackUnPack
{
  public TIGamePlusTipsInfo[] astTipsArray;

  public int iTipsNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
