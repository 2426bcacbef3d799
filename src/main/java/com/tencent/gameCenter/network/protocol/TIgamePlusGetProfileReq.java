/*
 * Holds an int and a nested TIGamePlusUserReq, with byte conversion done in native code.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetProfileReq
  implements IPackUnPack
{
  public int iTermtype;
  public TIGamePlusUserReq stUserReq;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
