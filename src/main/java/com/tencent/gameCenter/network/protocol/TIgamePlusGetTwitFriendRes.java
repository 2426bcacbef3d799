/*
 * Holds a TTwitBaseInfo array, two int fields and a TCrsSvcResponseHead, with serialization done
 * by native methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetTwitFriendRes implements IPackUnPack
{
  public TTwitBaseInfo[] astFriendInfoArray;

  public int iIsLastPage;

  public int iRetFriendNum;

  public TCrsSvcResponseHead stResult;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
