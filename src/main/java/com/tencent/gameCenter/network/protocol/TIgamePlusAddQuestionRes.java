/*
 * Only a TCrsSvcResponseHead result, read and written through the native byte methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddQuestionRes
  implements IPackUnPack
{
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
