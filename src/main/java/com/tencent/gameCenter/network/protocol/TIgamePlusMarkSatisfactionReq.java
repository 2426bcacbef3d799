/*
 * Holds three long fields and one String, with byte conversion in native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusMarkSatisfactionReq
  implements IPackUnPack
{
  public long dwIsgood;
  public long dwScore;
  public long dwSeqid;
  public String szReason;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
