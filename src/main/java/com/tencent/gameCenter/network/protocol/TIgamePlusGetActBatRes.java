/*
 * TIgamePlusActSimepleInfoStruct array, a separate dwNum count and a TCrsSvcResponseHead result,
 * converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetActBatRes
  implements IPackUnPack
{
  public TIgamePlusActSimepleInfoStruct[] astInfo;
  public long dwNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
