/*
 * Holds a long array, another long and a TCrsSvcResponseHead, serialized natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetSubscribeRes implements IPackUnPack
{
  public long[] Info;

  public long dwNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
