/*
 * Plain holder for one reminder: the account, QQ uin, activity and game IDs, and the activity's
 * start and end times. GCAlarmDBManager.getAlarmInfo fills it field by field from a gc_alarm row,
 * and insertAlarm reads it back. It does no validation, so each field keeps its default until it
 * is set.
 */
package com.tencent.gameCenter.module.alarm;

/**
 * 提醒信息的基础数据
 *
 */
public class GCAlarmInfo 
{
	private String mAccount;	// 帐号
	private long mUin;			// QQ的uin
	private long mActId;		// 活动ID
	private long mGameId;		// 游戏ID
	private long mStartTime; 	// 活动开始时间
	private long mEndTime; 		// 活动结束时间
	
	public void setAccount(final String account)
	{
		mAccount = account;
	}
	
	public String getAccount()
	{
		return mAccount;
	}
	
	public void setUin(final long uin)
	{
		mUin = uin;
	}
	
	public long getUin()
	{
		return mUin;
	}
	
	public void setActId(final long actId)
	{
		mActId = actId;
	}
	
	public long getActId()
	{
		return mActId;
	}
	
	public void setGameId(final long gameId) 
	{
		mGameId = gameId;
	}
	
	public long getGameId() 
	{
		return mGameId;
	}
	
	public void setStartTime(final long startTime) 
	{
		mStartTime = startTime;
	}
	
	public long getStartTime() 
	{
		return mStartTime;
	}
	
	public void setEndTime(final long endTime) 
	{
		mEndTime = endTime;
	}
	
	public long getEndTime() 
	{
		return mEndTime;
	}
}
