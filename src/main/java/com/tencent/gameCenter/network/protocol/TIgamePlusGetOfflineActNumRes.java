/*
 * Holds one long value and a TCrsSvcResponseHead, with serialization left to the native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetOfflineActNumRes implements IPackUnPack
{
  public long dwNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
