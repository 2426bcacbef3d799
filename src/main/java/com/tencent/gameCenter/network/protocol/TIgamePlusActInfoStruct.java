package com.tencent.gameCenter.network.protocol;

public class TIgamePlusActInfoStruct implements IPackUnPack {

	public long dwId;				// 活动标识
	
	public long dwGameId;			// 游戏id
	
	public long dwType;				// 活动类型
	
	public String szName;			// 活动名称
	
	public String szContent;		// 活动内容
	
	public String szDigest;			// 摘要
	
	public String szIcon;			// 图标文件
	
	public long dwStartTime;		// 活动开始时间
	
	public long dwEndTime;			// 活动结束时间
	
	public long dwLocationID; 		// 所在地标识
	
	public String szSource;			// 活动原文地址
	
	/**
	 * This is a byte holding 1 or 0, not a boolean.
	 */
	public byte chSubscribe; 		// 活动服务器是否主动订阅；1-主动订阅；0-主动不订阅
	
	public String szPicture;		// 图片文件
	
	/**
	 * 0 or anything above 2147483647 means the distance is unknown and should be treated as
	 * missing.
	 */
	public long dwDistance;			// 距离，为0或大于Int32.MAX_VALUE表示未获取到距离
	
	/**
	 * In E6 units, 39.9 degrees is stored as 39900000, though the field is a double.
	 */
	public double dLatitude;		// 纬度，单位：latitudeE6
	
	public double dLongitude;		// 经度，单位：longitudeE6

	@Override
	public native byte[] Pack();

	@Override
	public native int UnPack(byte[] inBuffer);
}
