/*
 * Six long fields, start act id and type, count, query type, filter and type selector, exchanged
 * with bytes by native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGetActBatReq
  implements IPackUnPack
{
  public long dwFilter;
  public long dwNum;
  public long dwQueryType;
  public long dwStartActID;
  public long dwStartActType;
  public long dwTypeSelector;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
