/*
 * TIgamePlusActSimepleInfoStruct array, as in TIgamePlusGetActBatRes, with a dwNum count and
 * result header.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHotActRes
  implements IPackUnPack
{
  public TIgamePlusActSimepleInfoStruct[] astInfo;
  public long dwNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
