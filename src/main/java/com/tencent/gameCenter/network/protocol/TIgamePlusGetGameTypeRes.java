/*
 * TIgamePlusGameTypeStruct array with dwNum and a result header for native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetGameTypeRes
  implements IPackUnPack
{
  public TIgamePlusGameTypeStruct[] astInfo;
  public long dwNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
