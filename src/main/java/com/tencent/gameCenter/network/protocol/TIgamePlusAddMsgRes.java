/*
 * Holds a message id alongside a TCrsSvcResponseHead result, packed and unpacked natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddMsgRes
  implements IPackUnPack
{
  public long dwMsgId;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
