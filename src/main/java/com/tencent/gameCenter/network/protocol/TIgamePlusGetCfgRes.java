/*
 * A file url string, an MD5 code string and a TCrsSvcResponseHead result, handled by the native
 * byte methods.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetCfgRes
  implements IPackUnPack
{
  public TCrsSvcResponseHead stResult;
  public String szFileUrl;
  public String szMd5Code;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
