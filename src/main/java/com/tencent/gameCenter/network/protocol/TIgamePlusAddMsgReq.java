/*
 * Holds a message's type, peer, parent message id, subject and body for native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddMsgReq
  implements IPackUnPack
{
  public long dwFatherMsgId;
  public long dwMsgType;
  public long dwPeerUin;
  public String szBody;
  public String szSubject;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
