/*
 * Success and failure id arrays with separate counts and a TCrsSvcResponseHead result; no Java
 * code here checks either count against its array's length.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddHonorEventRes
  implements IPackUnPack
{
  public long[] FailEventIdArray;
  public long[] SucEventIdArray;
  public int iFailNum;
  public int iSucNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
