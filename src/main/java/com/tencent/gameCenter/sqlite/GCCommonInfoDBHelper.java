/*
 * Creates the local SQLite database and its three tables: alarms, login tips and log records.
 * Table and column names are public instance constants, and onCreate builds each table from them
 * with its own CREATE TABLE IF NOT EXISTS statement. The statements run one after another, each in
 * its own try, so one that fails is logged and the rest still run.
 */
package com.tencent.gameCenter.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.gameCenter.tools.GCLog;

/**
 * 数据库操作Helper类。
 * 
 */
public class GCCommonInfoDBHelper extends SQLiteOpenHelper {
	// 数据库名
	private final static String DB_NAME = "GCCommonInfo";

	// 版本，由1开始，以后每更新一次表结构，自增1
	private final static int DB_VERSION = 1;
	
	/**
	 * Login tip table: tip records keyed by account and uin, with a press count and an expiry time
	 * stored as integers.
	 */
	public final String TABLE_NAME_LOGIN_TIP = "gc_login_tip";
	public final String LOGIN_TIP_FIELD_TIP_ID = "tipId";
	public final String LOGIN_TIP_FIELD_PRESSED_TIMES = "pressedTimes";
	public final String LOGIN_TIP_FIELD_ACCOUNT = "account";
	public final String LOGIN_TIP_FIELD_UIN = "uin";
	public final String LOGIN_TIP_FIELD_EXPIRED_TIME = "expiredTime";
	
	public final String TABLE_NAME_ALARM = "gc_alarm";
	public final String ALARM_FIELD_ACCOUNT = "account";
	public final String ALARM_FIELD_UIN = "uin";
	public final String ALARM_FIELD_ACT_ID = "actId";
	public final String ALARM_FIELD_GAME_ID = "gameId";
	public final String ALARM_FIELD_START = "startTime";
	public final String ALARM_FIELD_END = "endTime";
	
	/**
	 * Log table; logData is a BLOB and every other column is an integer. LOG_FIELD_ID is the same
	 * "ID" name that each table declares as its primary key.
	 */
	public final String TABLE_NAME_LOG = "gc_log";
	public final String LOG_FIELD_ID = "ID";
	public final String LOG_FIELD_IS_END = "isEnd";
	public final String LOG_FIELD_FLAG = "logFlag";
	public final String LOG_FIELD_SIZE = "logSize";
	public final String LOG_FIELD_GAME_ID = "gameId";
	public final String LOG_FIELD_LOG_TYPE = "logType";
	public final String LOG_FIELD_LOG_DATA = "logData";

	
	/**
	 * Opens or creates the database by name; the null cursor factory selects default cursors, and
	 * DB_VERSION decides whether onCreate or onUpgrade runs.
	 */
	public GCCommonInfoDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// In SQLite, ID INTEGER PRIMARY KEY aliases the rowid, so an insert that leaves ID out
		// gets one assigned.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME_ALARM
				+ " (ID INTEGER PRIMARY KEY, " 
				+ ALARM_FIELD_ACCOUNT + " VARCHAR(50), " 
				+ ALARM_FIELD_UIN + " VARCHAR(50), "
				+ ALARM_FIELD_ACT_ID + " INTEGER, " 
				+ ALARM_FIELD_GAME_ID + " INTEGER, " 
				+ ALARM_FIELD_START + " INTEGER, " 
				+ ALARM_FIELD_END + " INTEGER)";
		// A failure here is only logged, so onCreate still returns normally and the database
		// counts as created even if this table is missing.
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			GCLog.e("GCCommonInfoDBHelper",String.valueOf(e));
		}
		
		sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME_LOGIN_TIP
				+ " (ID INTEGER PRIMARY KEY, " 
				+ LOGIN_TIP_FIELD_TIP_ID + " INTEGER, " 
				+ LOGIN_TIP_FIELD_PRESSED_TIMES + " INTEGER, " 
				+ LOGIN_TIP_FIELD_ACCOUNT + " VARCHAR(50), " 
				+ LOGIN_TIP_FIELD_UIN + " VARCHAR(50),  "
				+ LOGIN_TIP_FIELD_EXPIRED_TIME 	+ " INTEGER)";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			GCLog.e("GCCommonInfoDBHelper",String.valueOf(e));
		}
		
		sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME_LOG
				+ " (ID INTEGER PRIMARY KEY, " 
				+ LOG_FIELD_IS_END + " INTEGER, " 
				+ LOG_FIELD_FLAG + " INTEGER, " 
				+ LOG_FIELD_SIZE + " INTEGER, " 
				+ LOG_FIELD_GAME_ID + " INTEGER, " 
				+ LOG_FIELD_LOG_TYPE + " INTEGER, " 
				+ LOG_FIELD_LOG_DATA	+ " BLOB)";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			GCLog.e("GCCommonInfoDBHelper",String.valueOf(e));
		}
	}

	/**
	 * Empty, so raising DB_VERSION leaves existing tables unchanged; onCreate does not run again
	 * for a database that already exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
