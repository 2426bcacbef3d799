/*
 * A question's type, title and description, converted by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAddQuestionReq
  implements IPackUnPack
{
  public long dwType;
  public String szDesc;
  public String szTitle;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
