/*
 * Holds a TIgamePlusMsgStruct array, two long fields and a TCrsSvcResponseHead, with byte
 * conversion in native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetMsgBatRes implements IPackUnPack
{
  public TIgamePlusMsgStruct[] astMsg;

  public long dwLastMsg;

  public long dwMsgNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
