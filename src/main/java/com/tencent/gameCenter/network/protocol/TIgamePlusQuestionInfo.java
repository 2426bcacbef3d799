/*
 * Holds two long and two String fields; TIgamePlusGetUserQuestionRes keeps an array of these.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusQuestionInfo
  implements IPackUnPack
{
  public long dwDealstatus;
  public long dwId;
  public String szCreatetime;
  public String szTitle;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
