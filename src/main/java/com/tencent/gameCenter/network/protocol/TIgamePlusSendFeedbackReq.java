/*
 * Holds two long fields and two Strings, with serialization done by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSendFeedbackReq implements IPackUnPack
{
  public long dwSubType;

  public long dwType;

  public String szGameVer;

  public String szInfo;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
