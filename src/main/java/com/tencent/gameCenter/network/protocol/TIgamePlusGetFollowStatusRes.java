/*
 * Holds UinArray and FollowStatusArray side by side with a result header; nothing here checks that
 * their lengths match.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetFollowStatusRes
  implements IPackUnPack
{
  public long[] FollowStatusArray;
  public long[] UinArray;
  public TCrsSvcResponseHead stResult;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
