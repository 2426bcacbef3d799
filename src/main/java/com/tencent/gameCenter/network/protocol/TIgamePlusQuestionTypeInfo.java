/*
 * Pairs a long with a String; TIgamePlusGetQuestionTypeRes holds an array of these.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusQuestionTypeInfo
  implements IPackUnPack
{
  public long dwId;
  public String szDesc;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
