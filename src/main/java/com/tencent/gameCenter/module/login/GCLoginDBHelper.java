/*
 * Adds the gc_login table to the database handled by GCKeyInfoDBHelper and exposes its table and
 * column names as public constants. onCreate calls the parent first so the parent's tables are
 * created, then builds gc_login with an integer ID key and one column per GCAccountInfo field. The
 * uin is stored as text, the tgtgt as a blob, and the two flags and the login time as integers.
 */
package com.tencent.gameCenter.module.login;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gameCenter.sqlite.GCKeyInfoDBHelper;
import com.tencent.gameCenter.tools.GCLog;

public class GCLoginDBHelper extends GCKeyInfoDBHelper {

	/**
	 * These constants are instance fields, not static ones, so callers need a helper object to
	 * read the names.
	 */
	public final String TABLE_NAME = "gc_login";
	
	public final String FIELD_ACCOUNT = "account";
	public final String FIELD_UIN = "uin";
	public final String FIELD_NAME = "name";
	public final String FIELD_TGTGT = "tgtgt";
	public final String FIELD_SAVE_PASSWORD = "savePassword";
	public final String FIELD_AUTO_AUTH = "autoAuth";
	public final String FIELD_LOGIN_TIME = "loginTime";
	
	public GCLoginDBHelper(Context context) {
		super(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		
		// IF NOT EXISTS makes running this again harmless when the table already exists.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (ID INTEGER PRIMARY KEY" +
				", " + FIELD_ACCOUNT + " VARCHAR(50)" +
				", " + FIELD_UIN + " VARCHAR(50)" +
				", " + FIELD_NAME + " VARCHAR(50)" +
				", " + FIELD_TGTGT + " BLOB" +
				", " + FIELD_SAVE_PASSWORD + " INTEGER" +
				", " + FIELD_AUTO_AUTH + " INTEGER" +
				", " + FIELD_LOGIN_TIME + " INTEGER)";
		
		try{
			db.execSQL(sql);
		}
		catch(SQLException e){
			// A failure is logged and thrown on, so the database is not committed as created
			// without the table, and onCreate runs again on the next open.
			GCLog.e("GCLoginDBHelper", e + "");
			throw e;
		}
	}
}
