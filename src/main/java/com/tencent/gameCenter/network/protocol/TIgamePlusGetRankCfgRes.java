/*
 * Holds a TIgamePlusRankCfg array, a long, two int fields and a TCrsSvcResponseHead; byte
 * conversion lives in native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetRankCfgRes implements IPackUnPack
{
  public TIgamePlusRankCfg[] astRankArray;

  public long dwGameId;

  public int iDefalut;

  public int iRankNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
