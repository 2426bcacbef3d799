/*
 * Holds one log record in memory and serialises it for upload with Pack. The setters fill the
 * header fields, setLogData buffers the typed payload chunks and keeps mLogSize in step, and Pack
 * lays out a 15-byte header, the payload and one trailing end byte.
 */
package com.tencent.gameCenter.module.log;

import com.tencent.gameCenter.network.protocol.IPackUnPack;
import com.tencent.gameCenter.tools.GCBuffStream;

public class GCLogInfo implements IPackUnPack
{
	private long mLogId;	// 日志ID
	private short	mLogFlag;	// 日志标志
	private int	mLogSize;	// 日志记录长度
	private long mGameId;	// 游戏ID
	private long mLogType;	// 日志类型
	private GCBuffStream mLogData;	// 日志数据信息

	/**
	 * 构造函数
	 * @param logId logId
	 */
	public GCLogInfo(long logId)
	{
		mLogId = logId;
	}

	/**
	 * 获取标志
	 * @return	日志标志
	 */
	public short getLogFlag()
	{
		return mLogFlag;
	}

	/**
	 * 设置标志
	 * @param logFlag 标志
	 */
	public void setLogFlag(short logFlag)
	{
		mLogFlag =logFlag;
	}

	/**
	 * 获取日志大小
	 * @return	日志大小
	 */
	public int getLogSize()
	{
		return mLogSize;
	}

	/**
	 * 获取logID
	 * @return 日志ID
	 */
	public long getLogId()
	{
		return mLogId;
	}

	/**
	 * 获取gameId
	 * @return gameId
	 */
	public long getGameId()
	{
		return mGameId;
	}

	/**
	 * 设置gameId
	 * @param gameId gameId
	 */
	public void setGameId(long gameId)
	{
		mGameId = gameId;
	}

	/**
	 * 获取日志类型
	 * @return 日志类型
	 */
	public long getLogType()
	{
		return mLogType;
	}

	/**
	 * 设置日志类型
	 * @param logType 日志类型
	 */
	public void setLogType(long logType)
	{
		mLogType = logType;
	}

	/**
	 * 获取日志数据
	 * @return 日志数据
	 */
	public byte[] getLogData()
	{
		byte[] abResult;

		if (mLogData == null)
		{
			abResult = null;
		}
		else
		{
			// Copies the whole buffer from position 0, so repeated calls return the same bytes;
			// null means no data was ever set.
			abResult = new byte[mLogData.mLength];
			mLogData.SetPosition(0);
			mLogData.ReadBytes(abResult, 0, abResult.length);
		}

		return abResult;
	}

	/**
	 * 设置日志数据
	 * @param logData 日志数据
	 */
	public void setLogData(byte[] logData)
	{

		if (mLogData == null)
		{
			mLogData =  new GCBuffStream();
			mLogData.WriteBytes(logData,0);
		}
		else
		{
			mLogData.WriteBytes(logData,0);			
		}
		
		// Adds 15 header bytes plus one end byte: a payload of one 9-byte long chunk gives
		// mLogSize 25, which is the array length Pack allocates.
		mLogSize = mLogData.mLength + 16;
	}

	@Override
	public byte[] Pack() 
	{
		// Without payload no record is built and null is returned.
		if (mLogData != null)
		{
			byte[] abResult = new byte[mLogSize];

			// 记录类型标识
			abResult[0] = 3;
			
			// 两个字节的日志长度
			byte[] abTmp = GCBuffStream.int2Byte(mLogSize);
			// Only bytes 2 and 3 of the four-byte int encoding go into the two-byte length field.
			abResult[1] = abTmp[2];
			abResult[2] = abTmp[3];


			// 日志ID的低4个字节
			abTmp = GCBuffStream.long2Byte(mLogId);
			abResult[3] = abTmp[4];
			abResult[4] = abTmp[5];
			abResult[5] = abTmp[6];
			abResult[6] = abTmp[7];

			// 游戏ID的低4个字节
			abTmp = GCBuffStream.long2Byte(mGameId);
			abResult[7] = abTmp[4];
			abResult[8] = abTmp[5];
			abResult[9] = abTmp[6];
			abResult[10] = abTmp[7];


			// 类型编号的低4个字节
			abTmp = GCBuffStream.long2Byte(mLogType);
			abResult[11] = abTmp[4];
			abResult[12] = abTmp[5];
			abResult[13] = abTmp[6];
			abResult[14] = abTmp[7];

			// 日志数据
			byte[] abLogDataTmp = getLogData();
			for(int i=15; i<15+abLogDataTmp.length;i++)
			{
				abResult[i] = abLogDataTmp[ (i - 15)];
			}
			
			// 结束标识
			abResult[15+abLogDataTmp.length] = -1;

			return abResult;
		}

		return null;

	}

	@Override
	public int UnPack(byte[] buffer) 
	{
		return 0;
	}

}
