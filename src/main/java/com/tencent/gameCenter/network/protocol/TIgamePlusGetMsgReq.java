/*
 * Carries a single long field, packed and unpacked by native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetMsgReq implements IPackUnPack
{
  public long dwMsgId;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
