/*
 * Describes a game by id, type, version, logo, name and nick; TIgamePlusGetGameBatRes holds an
 * array of these in astInfo.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGameInfoStruct
  implements IPackUnPack
{
  public long dwGameId;
  public long dwGameType;
  public long dwVersion;
  public String szLogo;
  public String szName;
  public String szNick;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
