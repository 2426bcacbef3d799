/*
 * TIgamePlusFeedbackTypeInfoStruct array with a dwNum count and result header, converted by native
 * Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetFeedbackTypeRes
  implements IPackUnPack
{
  public TIgamePlusFeedbackTypeInfoStruct[] astInfo;
  public long dwNum;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
