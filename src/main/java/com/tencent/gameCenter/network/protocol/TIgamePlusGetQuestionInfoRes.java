/*
 * Pairs a TIgamePlusQuestionDetailedInfo with a TCrsSvcResponseHead; native methods handle
 * conversion to and from bytes.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetQuestionInfoRes
  implements IPackUnPack
{
  public TIgamePlusQuestionDetailedInfo stInfo;
  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
