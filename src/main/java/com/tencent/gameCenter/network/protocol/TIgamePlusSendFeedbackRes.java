/*
 * Holds only a TCrsSvcResponseHead; Pack and UnPack are native.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusSendFeedbackRes implements IPackUnPack
{
  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
