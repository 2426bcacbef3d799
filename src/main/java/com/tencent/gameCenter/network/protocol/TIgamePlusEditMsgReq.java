/*
 * Pairs a message id with a state value for native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusEditMsgReq
  implements IPackUnPack
{
  public long dwMsgId;
  public long dwState;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
