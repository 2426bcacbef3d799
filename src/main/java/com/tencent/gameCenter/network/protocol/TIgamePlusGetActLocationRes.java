/*
 * TIgamePlusActLocationStruct array with dwNum, a chBeOver byte and a TCrsSvcResponseHead result,
 * all converted by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetActLocationRes
  implements IPackUnPack
{
  public TIgamePlusActLocationStruct[] astInfo;
  public byte chBeOver;
  public long dwNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
