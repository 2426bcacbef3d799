/*
 * TIgamePlusGeographicalStruct array with a dwNum count and a result header, converted by native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetGeographicalRes
  implements IPackUnPack
{
  public TIgamePlusGeographicalStruct[] astInfo;
  public long dwNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
