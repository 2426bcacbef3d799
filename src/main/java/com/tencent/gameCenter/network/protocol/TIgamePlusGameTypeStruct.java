/*
 * A type code with color, version and name; TIgamePlusGetGameTypeRes holds an array of these.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusGameTypeStruct
  implements IPackUnPack
{
  public long dwColor;
  public long dwType;
  public long dwVersion;
  public String szName;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
