/*
 * TIgamePlusQuestionMainInfo array with a separate dwCnt count and result header; nothing here
 * checks dwCnt against the length.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetCommonQuestionRes
  implements IPackUnPack
{
  public TIgamePlusQuestionMainInfo[] astQuestions;
  public long dwCnt;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
