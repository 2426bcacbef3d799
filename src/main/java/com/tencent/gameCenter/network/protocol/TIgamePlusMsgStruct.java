/*
 * Holds eight long fields and four String fields; it is nested in TIgamePlusGetMsgRes and is the
 * element type of the TIgamePlusGetMsgBatRes array, with native byte conversion.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusMsgStruct
  implements IPackUnPack
{
  public long dwCreateTime;
  public long dwFatherMsgId;
  public long dwMsgBox;
  public long dwMsgId;
  public long dwMsgType;
  public long dwPeerUin;
  public long dwState;
  public long dwUpdateTime;
  public String szActionInfo;
  public String szBody;
  public String szPeerName;
  public String szSubject;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
