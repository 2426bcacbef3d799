/*
 * Holds three long fields and seven String fields; it is the nested type in
 * TIgamePlusGetQuestionInfoRes, and its byte conversion is native.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusQuestionDetailedInfo
  implements IPackUnPack
{
  public long dwClasstype;
  public long dwDealstatus;
  public long dwSeqid;
  public String szCsid;
  public String szDealft;
  public String szDealst;
  public String szDesc;
  public String szNote;
  public String szNote2;
  public String szTitle;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
