/*
 * Carries one long field, packed and unpacked by native code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetSwitchReq implements IPackUnPack
{

  public long dwUin;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
