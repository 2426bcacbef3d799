/*
 * Holds a TIgamePlusQuestionTypeInfo array, a separate long and a TCrsSvcResponseHead, with native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetQuestionTypeRes
  implements IPackUnPack
{
  public TIgamePlusQuestionTypeInfo[] astTypes;
  public long dwCnt;
  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
