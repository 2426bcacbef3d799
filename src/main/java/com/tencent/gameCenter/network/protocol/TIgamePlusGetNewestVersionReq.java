/*
 * Carries one String field, converted to bytes and back natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetNewestVersionReq implements IPackUnPack
{
  public String szVersion;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
