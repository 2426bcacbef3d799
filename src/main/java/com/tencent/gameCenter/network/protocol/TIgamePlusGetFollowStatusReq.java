/*
 * Carries only UinArray, with no count field, for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetFollowStatusReq
  implements IPackUnPack
{
  public long[] UinArray;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
