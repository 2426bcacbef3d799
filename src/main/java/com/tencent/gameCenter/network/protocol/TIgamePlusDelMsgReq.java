/*
 * Carries only MsgIdArray, with no separate count field, for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusDelMsgReq
  implements IPackUnPack
{
  public long[] MsgIdArray;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
