/*
 * Holds four long fields, converted to and from bytes by the native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetUserQuestionReq
  implements IPackUnPack
{
  public long dwBegintime;
  public long dwEndtime;
  public long dwIndex;
  public long dwSize;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
