/*
 * Wraps the gc_log table of the common-info database for the log module. insertLog creates a row
 * with isEnd 0 when a log starts, updateLog writes the finished data and sets isEnd 1, getLog
 * reads back only rows with isEnd 1, and deleteLog removes one row by ID. Every public method
 * opens the writable database, runs one statement and closes it again in finally, so no connection
 * stays open between calls. Exceptions are logged and swallowed, leaving the method's default
 * result: an empty vector or -1.
 */
package com.tencent.gameCenter.module.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gameCenter.sqlite.GCCommonInfoDBHelper;
import com.tencent.gameCenter.tools.GCLog;

import java.util.Vector;

/**
 * 管理提供对GCLog表的插入，更新，查询，删除
 */
public class GCLogDBManager
{
	private GCCommonInfoDBHelper mDBHelper;
	/**
	 * Shared handle that openDB reopens and closeDB closes around each operation; between calls it
	 * is null or closed.
	 */
	private SQLiteDatabase mDatabase;

	public GCLogDBManager(Context context)
	{
		mDBHelper = new GCCommonInfoDBHelper(context);
	}


	/**
	 * 查询日志
	 * @return 日志信息向量，元素为GCLogInfo
	 */
	public Vector<GCLogInfo> getLog()
	{
		Vector<GCLogInfo> vctLogInfo = new Vector<GCLogInfo>();

		String strSQLCondition;
		Cursor cursor = null;

		openDB();

		try
		{		
			// where isEnd = 1 (日志已结束，可以上报)		
			strSQLCondition = "isEnd" + " = " + 1 + " ";
			// Passing null columns selects every column; no ordering is requested here.
			cursor = mDatabase.query("gc_log", 
									null, 
									strSQLCondition, 
									null, 
									null, 
									null, 
									null);
			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) 
				{
					// Columns are looked up by name for each row; logSize is not read, because
					// setLogData below recomputes the size from the blob.
					long logId = cursor.getLong(cursor.getColumnIndex("ID"));
					GCLogInfo logInfo = new GCLogInfo(logId);
					logInfo.setGameId(cursor.getLong(cursor.getColumnIndex("gameId")));
					logInfo.setLogFlag(cursor.getShort(cursor.getColumnIndex("logFlag")));
					logInfo.setLogType(cursor.getLong(cursor.getColumnIndex("logType")));
					logInfo.setLogData(cursor.getBlob(cursor.getColumnIndex("logData")));
					vctLogInfo.add(logInfo);

					cursor.moveToNext();
				}
			}
		}
		catch(Exception e)
		{
			GCLog.e("GCLogDBManager", String.valueOf(e));
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			closeDB();		
		}
		
		return vctLogInfo;
	}

	/**
	 * 插入日志
	 * @param flag	日志标志
	 * @param gameId	游戏ID
	 * @param logType	日志类型
	 * @return 插入成功返回新插入记录的logID，失败返回-1
	 */
	public long insertLog(short flag, long gameId, long logType)
	{
		long lResult = -1;
		
		openDB();
		try
		{
			ContentValues values = new ContentValues();
			// New rows start with isEnd 0 so getLog skips them until updateLog finishes them;
			// logSize and logData stay unset here.
			values.put("isEnd", 0);
			values.put("logFlag", flag);
			values.put("gameId", gameId);
			values.put("logType", logType);
			lResult = mDatabase.insert("gc_log", 
										null, 
										values);	
		}
		catch(Exception e)
		{
			GCLog.e("GCLogDBManager", String.valueOf(e));
		}
		finally
		{
			closeDB();
		}
		
		return lResult;
	}

	/**
	 * 更新日志记录
	 * @param logInfo	要更新的LOG信息
	 * @return	更新的记录数
	 */
	public long updateLog(GCLogInfo logInfo)
	{
		long lResult = -1;
		
		openDB();
		try
		{			
			// The ID is a long, so plain concatenation yields a valid condition such as ID = 42
			// without quoting; the update count is 0 when no row has that ID.
			String strSQLCondition = "ID" + " = " + logInfo.getLogId();
			ContentValues values = new ContentValues();
			values.put("isEnd", 1);
			values.put("logFlag", logInfo.getLogFlag());
			values.put("logSize", logInfo.getLogSize());
			values.put("gameId", logInfo.getGameId());
			values.put("logType", logInfo.getLogType());
			values.put("logData", logInfo.getLogData());
			lResult = mDatabase.update("gc_log",
										values,
										strSQLCondition,
										null);

		}
		catch(Exception e)
		{
			GCLog.e("GCLogDBManager", String.valueOf(e));
		}
		finally
		{
			closeDB();
		}
		
		return lResult;
	}
	
	/**
	 * 删除日志记录
	 * @param logId	要删除的LogId
	 * @return	删除的记录数
	 */
	public long deleteLog(long logId)	
	{
		long lResult = -1;
		
		openDB();
		try
		{		
			String strSQLCondition = "ID" + " = " + logId;
			lResult = mDatabase.delete("gc_log",
										strSQLCondition, 
										null);
		}
		catch(Exception e)
		{
			GCLog.e("GCLogDBManager", String.valueOf(e));
		}
		finally
		{
			closeDB();
		}
		
		return lResult;
	}	

	/**
	 * 打开数据库
	 */
	private void openDB()
	{
		// If getWritableDatabase throws, mDatabase stays null or closed, and the caller's
		// statement then fails inside its own try, where the error is logged.
		if ((mDatabase == null) || (!mDatabase.isOpen()))
		{
			try
			{
				mDatabase = mDBHelper.getWritableDatabase();
			}
			catch(Exception e)
			{
				GCLog.e("GCLogDBManager", String.valueOf(e));
			}
		}
	}

	/**
	 * 关闭数据库
	 */
	private void closeDB()
	{
		if ((mDatabase != null) && (mDatabase.isOpen()))
		{
			mDatabase.close();
		}
	}

}
