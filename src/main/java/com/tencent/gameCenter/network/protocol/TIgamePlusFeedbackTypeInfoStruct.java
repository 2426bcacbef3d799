/*
 * One type code with its description; TIgamePlusGetFeedbackTypeRes holds an array of these in
 * astInfo.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusFeedbackTypeInfoStruct
  implements IPackUnPack
{
  public long dwType;
  public String szDesc;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
