/*
 * Describes one app with long ids and times, a float rating, int size and type values, and many
 * strings such as names, version, language and remarks. Native Pack and UnPack convert it to and
 * from bytes, and TIgamePlusAddAppInfoReq and TIgamePlusGetAppInfoRes each nest one as stAppInfo,
 * so a field change here affects both.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusAppInfo
  implements IPackUnPack
{
  public long dwAppId;
  public long dwModifyTime;
  public long dwPubTime;
  public float fRating;
  public int iAppSize;
  public int iMainType;
  public int iSubType;
  public String szAppName;
  public String szAppScreen;
  public String szAppStore;
  public String szAppVer;
  public String szBlogourl;
  public String szChName;
  public String szDevTrade;
  public String szDownWeb;
  public String szEngName;
  public String szLanguage;
  public String szLlogourl;
  public String szOffWeb;
  public String szPubTrade;
  public String szRemark;
  public String szRunPlat;
  public String szScreenDes;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
