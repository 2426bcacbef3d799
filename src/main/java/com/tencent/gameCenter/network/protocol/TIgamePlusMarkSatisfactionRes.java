/*
 * Holds only a TCrsSvcResponseHead, serialized through native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusMarkSatisfactionRes
  implements IPackUnPack
{
  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
