/*
 * Holds a TIgamePlusQuestionInfo array, two long fields and a TCrsSvcResponseHead, with native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetUserQuestionRes
  implements IPackUnPack
{
  public TIgamePlusQuestionInfo[] astQuestions;
  public long dwCnt;
  public long dwTotal;
  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
