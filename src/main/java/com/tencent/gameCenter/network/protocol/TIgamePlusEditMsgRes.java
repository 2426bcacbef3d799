/*
 * Holds a single TCrsSvcResponseHead result for native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusEditMsgRes
  implements IPackUnPack
{
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
