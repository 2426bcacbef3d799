/*
 * Public fields for one entry's ids, type, times, coordinates, distance, subscribe byte and
 * strings; TIgamePlusGetActBatRes and TIgamePlusGetHotActRes both hold arrays of it.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusActSimepleInfoStruct
  implements IPackUnPack
{
  public byte chSubscribe;
  public double dLatitude;
  public double dLongitude;
  public long dwDistance;
  public long dwEndTime;
  public long dwGameId;
  public long dwId;
  public long dwLocationID;
  public long dwStartTime;
  public long dwType;
  public String szDigest;
  public String szIcon;
  public String szName;
  
  public native byte[] Pack();
  
  public native int UnPack(byte[] data);
}
