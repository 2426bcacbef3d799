/*
 * TBaseGameInfo array with dwUin, iStart, iNum, iGameTotal, iRetGameNum and a result header, none
 * checked against the array length here.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetAllAppRes
  implements IPackUnPack
{
  public TBaseGameInfo[] astGameInfoArray;
  public long dwUin;
  public int iGameTotal;
  public int iNum;
  public int iRetGameNum;
  public int iStart;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
