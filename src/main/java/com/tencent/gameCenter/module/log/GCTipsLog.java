/*
 * Reports one tip statistic through GCLogManager: each reportLog call starts a log with this
 * object's fixed level, game ID and type, adds the global game ID, the account uin and the tip ID
 * as longs and the click flag as an int, then ends it so the row is stored as ready.
 */
package com.tencent.gameCenter.module.log;

import android.content.Context;

import com.tencent.gameCenter.tools.GCGlobalInfo;

public class GCTipsLog 
{
	private int mLogLevel;
	private long mGameId;
	private long mLogType;
	private GCLogManager mLogManager;
	
	public GCTipsLog(Context context)
	{
		mLogLevel = 1;
		mGameId = 1000;
		mLogType = 10008;
		
		mLogManager = new GCLogManager(context);
	}

	/**
	 * 上报统计信息
	 * @param tipsId 信息id
	 * @param isClick 是否已点击
	 */
	public void reportLog(long tipsId, int isClick)
	{
		// 构造log模块需要的日志信息，并向log模块发送消息
		long lLogId = -1;
		
		lLogId = mLogManager.startLog(mLogLevel, mGameId, mLogType);
		if (lLogId > -1)
		{
			mLogManager.addLong(GCGlobalInfo.GAME_ID, lLogId);
			mLogManager.addLong(GCGlobalInfo.mAccountInfo.getUin(), lLogId);
			mLogManager.addLong(tipsId, lLogId);
			mLogManager.addInt(isClick, lLogId);
			mLogManager.endLog(lLogId);
		}
	}
}
