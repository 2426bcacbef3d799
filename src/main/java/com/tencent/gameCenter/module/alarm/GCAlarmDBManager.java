/*
 * Reads, inserts and deletes reminder rows in the gc_alarm table through a GCCommonInfoDBHelper,
 * converting between rows and GCAlarmInfo objects. Each public method calls openDB first and
 * closeDB in its own finally block, so the shared mDatabase handle is open only for the length of
 * one call and openDB reopens it on the next. Exceptions are logged and swallowed, so callers get
 * an empty or partial result, or a silent no-op, rather than an error.
 */
package com.tencent.gameCenter.module.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gameCenter.sqlite.GCCommonInfoDBHelper;
import com.tencent.gameCenter.tools.GCLog;

import java.util.HashMap;

/**
 * 提醒信息的数据库操作都在这里
 *
 */
public class GCAlarmDBManager 
{
	private GCCommonInfoDBHelper mAlarmDBHelper;
	/**
	 * Shared by all three public methods; it is null until the first openDB and is closed again at
	 * the end of every call.
	 */
	private SQLiteDatabase mDatabase;

	public GCAlarmDBManager(final Context context)
	{
		mAlarmDBHelper = new GCCommonInfoDBHelper(context);
	}
	
	/**
	 * 获取Alarm信息列表
	 * 
	 * @param account 帐号
	 * @param gameId  游戏ID，<=0，即所有游戏的所有列表
	 * @return HashMap<Long, GCAlarmInfo>
	 */
	public HashMap<Long, GCAlarmInfo> getAlarmInfo(String account,long gameId)
	{
		HashMap<Long, GCAlarmInfo> list = new HashMap<Long, GCAlarmInfo>();
		
		Cursor cursor = null;
		String sqlSelect = null;
		openDB();
		try 
		{
			//游戏ID>0，获取该游戏的提醒列表；否则获取所有游戏的所有提醒列表
			if(gameId > 0L)
				sqlSelect = "account" + " = ?" 
					+ " and " + "gameId" + " = " + gameId;
			else
				sqlSelect = "account" + " = ?";
			
			// The account is bound as a selection argument, while the numeric gameId is written
			// into the clause. For a gameId of 0 or below only the account filter applies, so
			// every reminder of that account comes back.
			cursor = mDatabase.query(
					"gc_alarm", 
					null, 
					sqlSelect, 
					new String[] { account }, 
					null, 
					null, 
					null);
			if (cursor.getCount() > 0)
			{
				//将游标置于第一条记录
	        	cursor.moveToFirst();
	        	// Iterates exactly getCount rows; an empty result skips the loop and returns the
	        	// empty map.
	        	for(int i = 0; i < cursor.getCount(); i++)
	        	{
	        		GCAlarmInfo data = new GCAlarmInfo();
	        		long activityId = cursor.getLong(cursor.getColumnIndex("actId"));
	        		
		        	data.setAccount(cursor.getString(cursor.getColumnIndex("account")));
		        	data.setUin(cursor.getLong(cursor.getColumnIndex("uin")));
		        	data.setActId(activityId);
		        	data.setGameId(cursor.getLong(cursor.getColumnIndex("gameId")));
		        	data.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
		        	data.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
		        	
		        	// The map is keyed by actId, so if two rows share an activity ID the later row
		        	// replaces the earlier one.
		        	list.put(activityId, data);
		        	//将游标置于下一条记录
		        	cursor.moveToNext();
	        	}
			}
		}
		catch (Exception e) 
		{
			// On any failure the map built so far is returned, which may be empty.
			GCLog.e("GCAlarmDBManager", String.valueOf(e));
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
			closeDB();
		}
		return list;
	}
	
	/**
	 * 插入Alarm一条信息
	 * 
	 * @param alarm GCAlarmInfo
	 * @return void
	 */
	public void insertAlarm(GCAlarmInfo alarm)
	{
		ContentValues values = new ContentValues();
		values.put("account", 		alarm.getAccount());
		values.put("uin", 			alarm.getUin());
		values.put("actId", 		alarm.getActId());
		values.put("gameId", 		alarm.getGameId());
		values.put("startTime", 	alarm.getStartTime());
		values.put("endTime", 		alarm.getEndTime());
		
		openDB();
		try 
		{
			mDatabase.insert("gc_alarm", null, values);
		}
		catch (Exception e) 
		{
			GCLog.e("GCAlarmDBManager", String.valueOf(e));
		}
		finally
		{
			closeDB();
		}
	}
	
	/**
	 * 删除Alarm指定活动的提醒信息
	 * 
	 * @param account 帐号
	 * @param actId   活动Id
	 * @return void
	 */
	public void removeAlarm(String account,long actId)
	{
		openDB();
		String sql = null;
		try 
		{
			sql = "account" + " = ?" 
				+ " and " + "actId" + " = " + actId;
			
			// Deletes every row that matches both the account and the activity; if no row matches,
			// nothing changes.
			mDatabase.delete("gc_alarm", sql, new String[] { account });
		}
		catch (Exception e) 
		{
			GCLog.e("GCAlarmDBManager", String.valueOf(e));
		}
		finally
		{
			closeDB();
		}
	}
	
	/**
	 * 打开数据库写入
	 */
	private void openDB()
	{
		// Reopens only when no handle exists or the previous call's closeDB closed it. If
		// getWritableDatabase throws, mDatabase keeps its old value and the caller's own try
		// catches the failure that follows.
		if(mDatabase == null || !mDatabase.isOpen())
		{
			try 
			{
				mDatabase = mAlarmDBHelper.getWritableDatabase();
			}
			catch (Exception e)
			{
				GCLog.e("GCCommonInfoDBManager", String.valueOf(e));
			}
		}
	}
	
	/**
	 * 关闭数据库
	 */
	private void closeDB()
	{
		if(mDatabase != null && mDatabase.isOpen())
		{
			mDatabase.close();
		}
	}
}
