/*
 * An index and a size, both longs, for native packing.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetCommonQuestionReq
  implements IPackUnPack
{
  public long dwIndex;
  public long dwSize;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
