/*
 * Holds six long fields and one String, converted to and from bytes by the native Pack and UnPack
 * methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetMsgBatReq implements IPackUnPack
{
  public long dwEndMsgID;

  public long dwMsgBox;

  public long dwNum;

  public long dwQueryType;

  public long dwStartMsgID;

  public long dwState;

  public String szGameVer;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
