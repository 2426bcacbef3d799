/*
 * Carries a single long field; byte conversion is native.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetSubscribeReq implements IPackUnPack
{
  public long dwUin;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
