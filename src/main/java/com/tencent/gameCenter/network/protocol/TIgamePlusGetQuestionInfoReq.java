/*
 * Carries one long field, serialized by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetQuestionInfoReq
  implements IPackUnPack
{
  public long dwSeqid;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
