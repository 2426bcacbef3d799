/*
 * Holds two long and six int fields plus three nested structures, one a TCrsSvcResponseHead, and
 * repeats the int and TIGamePlusUserReq field types of TIgamePlusGetProfileReq; byte conversion is
 * native.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetProfileRes implements IPackUnPack
{
  public long dwAid;
  public long dwRegtime;
  public int iHonor;
  public int iIntegral;
  public int iLevel;
  public int iLevelInter;
  public int iStutas;
  public int iTermtype;
  public TCrsSvcResponseHead stResult;
  public TIGamePlusUserInfo stUserInfo;
  public TIGamePlusUserReq stUserReq;

  public native byte[] Pack();

  public native int UnPack(byte[] data);
}
