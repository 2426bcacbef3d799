/*
 * Holds TBaseGameInfo and TIGamePlusTermInfo arrays, a long, three ints and a TCrsSvcResponseHead,
 * exchanged with bytes through native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTagRes implements IPackUnPack
{
  public TBaseGameInfo[] astGameInfoArray;

  public TIGamePlusTermInfo[] astTermInfoArray;

  public long dwUin;

  public int iGameTotal;

  public int iRetGameNum;

  public int iRetTermNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
