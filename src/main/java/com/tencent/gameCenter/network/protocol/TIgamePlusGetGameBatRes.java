/*
 * TIgamePlusGameInfoStruct array with a dwNum count and a result header, converted natively to and
 * from bytes.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetGameBatRes
  implements IPackUnPack
{
  public TIgamePlusGameInfoStruct[] astInfo;
  public long dwNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
