/*
 * Carries a single int field; native Pack and UnPack handle bytes.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTipsReq implements IPackUnPack
{
  public int iTipsType;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
