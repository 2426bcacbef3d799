/*
 * Carries one long field; Pack and UnPack are implemented natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetQuestionTypeReq
  implements IPackUnPack
{
  public long dwReserved;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
