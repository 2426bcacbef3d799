/*
 * Holds a TIgamePlusActSimepleInfoStruct array beside a long and a TCrsSvcResponseHead; nothing in
 * this class ties that long to the array length.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetOfflineActBatRes implements IPackUnPack
{
  public TIgamePlusActSimepleInfoStruct[] astInfo;

  public long dwNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
