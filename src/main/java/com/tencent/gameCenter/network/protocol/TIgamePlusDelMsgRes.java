/*
 * Only a TCrsSvcResponseHead result, handled by the native byte methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusDelMsgRes
  implements IPackUnPack
{
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
