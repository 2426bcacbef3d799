/*
 * Drives building a log record. startLog inserts an unfinished row and keeps a matching GCLogInfo
 * in a map keyed by its row ID, the add methods each encode one typed value and pass it to that
 * record's setLogData, and endLog writes the record to the database, marking it ready, and drops
 * it from the map. Calls for one ID must go start, adds, end; adds or an end for an ID not in the
 * map are only logged. The map lives only in memory, so records never ended keep isEnd 0 in the
 * table.
 */
package com.tencent.gameCenter.module.log;

import android.content.Context;

import com.tencent.gameCenter.tools.GCBuffStream;
import com.tencent.gameCenter.tools.GCLog;

import java.util.HashMap;

/**
 * 调用GCLog模块的管理类
 */
public class GCLogManager
{
	private static final String LOG_TAG = "GCLogManager";
	
	// 当前组装的LOG
	private HashMap<Long, GCLogInfo> mapLogInfo;	// 索引是logID
	private GCLogDBManager mDBManager;
	
	public GCLogManager(Context context)
	{
		mapLogInfo = new HashMap<Long, GCLogInfo>();
		mDBManager = new GCLogDBManager(context);
	}
	
	/**
	 * 开始一条日志
	 * @param level	告警等级
	 * @param gameId	游戏ID
	 * @param logType	日志类型
	 * @return 插入成功返回logID，失败返回-1
	 */
	public long startLog(int level, long gameId, long logType)
	{
		long lResult = -1;
		// Every record starts with flag 0; the same value goes into both the row and the in-memory
		// copy.
		short isLogFlag = 0;
		
		lResult = mDBManager.insertLog(isLogFlag, gameId, logType);
		// insertLog returns -1 on failure, so only a positive row ID is tracked; the raw result is
		// returned either way.
		if (lResult > 0)
		{
			GCLogInfo logInfo = new GCLogInfo(lResult);
			logInfo.setLogFlag(isLogFlag);
			logInfo.setGameId(gameId);
			logInfo.setLogType(logType);
			mapLogInfo.put(lResult, logInfo);
			
			GCLog.d(LOG_TAG, "StartLog: logID = " + lResult);
		}
		else
		{
			GCLog.w(LOG_TAG, "StartLog: insert log failure");
		}
		
		return lResult;
	}
	
	/**
	 * 停止一条日志，并将日志标记为可上报
	 * @param logID	logID
	 */
	public void endLog(long logID)
	{
		GCLogInfo logInfo = mapLogInfo.get(logID);
		
		if (logInfo != null)
		{
			mDBManager.updateLog(logInfo);
			// The entry is removed even if updateLog failed, so a second endLog for that ID only
			// logs a warning.
			mapLogInfo.remove(logID);
			
			GCLog.d(LOG_TAG, "EndLog: logID = " + logID);		
		}
		else
		{
			GCLog.w(LOG_TAG, "EndLog: the log is not exists");
		}

	}

	/**
	 * 组装int
	 * @param value	int值
	 * @param logId	logId
	 */
	public void addInt(int value, long logId)
	{
		GCLogInfo logInfo = mapLogInfo.get(logId);
		
		if (logInfo != null)
		{
			// Chunk layout: tag byte 3 followed by the four bytes int2Byte writes from offset 1.
			byte[] abLogData = new byte[5];
			abLogData[0] = 3;
			GCBuffStream.int2Byte(value, abLogData, 1);
			logInfo.setLogData(abLogData);
		}
		else
		{
			GCLog.v(LOG_TAG, "AddInt: the log is not exists");
		}

	}

	/**
	 *	组装short
	 * @param value	short值
	 * @param logId	logId
	 */
	public void addShort(short value, long logId)
	{
		GCLogInfo logInfo = mapLogInfo.get(logId);
		
		if (logInfo != null)
		{
			// Tag 2 plus two value bytes, 3 bytes in all.
			byte[] abLogData = new byte[3];
			abLogData[0] = 2;
			GCBuffStream.short2Byte(value, abLogData, 1);
			logInfo.setLogData(abLogData);	
		}
		else
		{
			GCLog.v(LOG_TAG, "AddShort: the log is not exists");
		}

	}

	/**
	 * 组装long
	 * @param value	long值
	 * @param logId	logId
	 */
	public void addLong(long value, long logId)	
	{
		GCLogInfo logInfo = mapLogInfo.get(logId);
		
		if (logInfo != null)
		{
			// Tag 4 plus eight value bytes; each long added therefore yields a 9-byte chunk.
			byte[] abLogData = new byte[9];
			abLogData[0] = 4;
			GCBuffStream.long2Byte(value, abLogData, 1);	
			logInfo.setLogData(abLogData);
		}
		else
		{
			GCLog.v(LOG_TAG, "AddLong: the log is not exists");
		}

	}

	/**
	 * 组装string
	 * @param value	string值
	 * @param logId	logId
	 */
	public void addString(String value, long logId)
	{
		GCLogInfo logInfo = mapLogInfo.get(logId);

		if (logInfo != null)
		{
			// A null string is stored as an empty one, giving a 3-byte chunk with length 0.
			if (value == null)
			{
				value = "";
			}

			// 类型标识 + 两个字节长度 + 数据
			byte[] abLogData = new byte[3 + value.getBytes().length];
			abLogData[0] = 9;
			byte[] abLenData = GCBuffStream.int2Byte(value.getBytes().length);
			abLogData[1] = abLenData[2];
			abLogData[2] = abLenData[3];
			GCBuffStream.WriteBytesToBytes(value.getBytes(), 0, abLogData, 3, value.getBytes().length);
			logInfo.setLogData(abLogData);
		}
		else
		{
			GCLog.v(LOG_TAG, "AddString: the log is not exists");
		}
	}

	/**
	 * 组装char
	 * @param value	char值
	 * @param logId	logId
	 */
	public void addChar(char[] value, long logId)
	{
		GCLogInfo logInfo = mapLogInfo.get(logId);
		
		if (logInfo != null)
		{		
			// The chars become a String and are encoded exactly like addString with the same tag
			// 9, so the stored chunk cannot be told apart from a string.
			String sStringValue = String.valueOf(value);
			byte[] abLogData = new byte[3 + sStringValue.getBytes().length];
			abLogData[0] = 9;
			byte[] abLenData = GCBuffStream.int2Byte(sStringValue.getBytes().length);
			abLogData[1] = abLenData[2];
			abLogData[2] = abLenData[3];
			GCBuffStream.WriteBytesToBytes(sStringValue.getBytes(), 0, abLogData, 3, sStringValue.getBytes().length);
			logInfo.setLogData(abLogData);
		}
		else
		{
			GCLog.v(LOG_TAG, "AddChar: the log is not exists");
		}
	}
}
