/*
 * Holds one long and two String fields, serialized through native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusQuestionMainInfo
  implements IPackUnPack
{
  public long dwId;
  public String szDesc;
  public String szTitle;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
