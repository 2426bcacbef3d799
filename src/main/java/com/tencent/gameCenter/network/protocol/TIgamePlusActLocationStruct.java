/*
 * Activity location record holding local start and end times, latitude and longitude as doubles,
 * and an address name, converted by the native Pack and UnPack.
 */
package com.tencent.gameCenter.network.protocol;

public class TIgamePlusActLocationStruct implements IPackUnPack {

	public long dwStartTime;	// 本地开始时间
	
	public long dwEndTime;		// 本地结束时间
	
	public double dLatitude; 	// 纬度，单位：latitudeE6
	
	public double dLongitude; 	// 经度，单位：longitudeE6
	
	public String szAddress; 	// 当地名称

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
