/*
 * Holds only a game id, dwGameID, for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetFeedbackTypeReq
  implements IPackUnPack
{
  public long dwGameID;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
