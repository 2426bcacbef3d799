package com.tencent.gameCenter.network.protocol;

public class TBaseGameInfo implements IPackUnPack {

	public long dwGameId;				// 游戏ID
	
	public String szGameName;		// 游戏名
	
	public String szPubTrade;			// 发行商，渠道名
	
	/**
	 * Because this URI is relative, it needs a base before it can serve as a GCHttpRequest mUrl.
	 */
	public String szLogoUrl;			// 游戏LOGO的URI(相对)
	
	public long dwLasttime;			// 最近一次活跃时间戳
	
	public int iRankFlag;				// 当前排序标记 1：新首 2：新热 3：热首 4：最近一次活跃
	
	public int iHonorFlag;				// 游戏荣誉，最新标签 1：新,2：热
	
	@Override
	public native byte[] Pack();
	
	@Override
	public native int UnPack(byte[] inBuffer);
}
