/*
 * dwReadyHonor, friend count, links type, order, rank id and value ints, a rank name and a result
 * header, converted natively.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetHRFRes
  implements IPackUnPack
{
  public long dwReadyHonor;
  public int iFriendCnt;
  public int iLinksType;
  public int iOrder;
  public int iRankId;
  public int iRankvalue;
  public TCrsSvcResponseHead stResult;
  public String szRankName;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
