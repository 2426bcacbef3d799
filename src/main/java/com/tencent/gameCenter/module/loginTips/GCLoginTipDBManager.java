/*
 * Stores per-account login tip records in the "gc_login_tip" SQLite table obtained from
 * GCCommonInfoDBHelper, converting rows to GCLoginTipInfo objects and back. Every public method
 * opens the database through openDB, runs one query, insert, update or delete, then closes it in a
 * finally block, so no connection stays open between calls. The mDatabase field is the only state
 * the methods share, and it is reused only while it is still open. Rows are matched by tipId
 * together with account, and failures are logged rather than thrown.
 */
package com.tencent.gameCenter.module.loginTips;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gameCenter.sqlite.GCCommonInfoDBHelper;
import com.tencent.gameCenter.tools.GCLog;

import java.util.HashMap;

public class GCLoginTipDBManager {
	private GCCommonInfoDBHelper mLoginTipDBHelper;
	/**
	 * Set or replaced by openDB when it is null or closed; each public method leaves it closed
	 * when it returns.
	 */
	private SQLiteDatabase mDatabase;
	
	public GCLoginTipDBManager(Context context) {
		mLoginTipDBHelper = new GCCommonInfoDBHelper(context);
	}
	
	/**
	 * Returns null when no row matches or the lookup fails, and reads only the first matching row.
	 * For tipId 42 the selection is "tipId = 42 and account = ?", with the account bound as an
	 * argument; a null account is bound as the text "null".
	 */
	public GCLoginTipInfo getLoginTip(long loginTipId, String account) {
		GCLoginTipInfo result = null;
		
		openDB();
		Cursor cursor = null;
		try {
			String where = "tipId" + " = " + Long.toString(loginTipId)
					+ " and " + "account" + " = ?";
			cursor = mDatabase.query("gc_login_tip", null, where, new String[] { String.valueOf(account) }, null, null, null);
			if (cursor.getCount() > 0) {
				result = new GCLoginTipInfo();
				cursor.moveToFirst();
				result.setTipId(loginTipId);
				result.setPressedTimes(cursor.getInt(cursor.getColumnIndex("pressedTimes")));
				result.setAccount(account);
				result.setUin(cursor.getLong(cursor.getColumnIndex("uin")));
				result.setExpiredTime(cursor.getLong(cursor.getColumnIndex("expiredTime")));
			}
		} catch (Exception e) {
			GCLog.e("GCLoginTipDBManager", String.valueOf(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		
		return result;
	}
	
	/**
	 * The map keys are row positions 0, 1, 2 and so on in cursor order, not tip ids, so a caller
	 * looking for one tip must check getTipId on each value. No match or a failure gives an empty
	 * map, never null.
	 */
	public HashMap<Integer, GCLoginTipInfo> getLoginTips(String account) {
		HashMap<Integer, GCLoginTipInfo> result = new HashMap<Integer, GCLoginTipInfo>();
		openDB();
		Cursor cursor = null;
		try {
			String where = "account" + " = ?";
			cursor = mDatabase.query("gc_login_tip", null, where, new String[] { String.valueOf(account) }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					GCLoginTipInfo loginTipInfo = new GCLoginTipInfo();
					Long tipId = cursor.getLong(cursor.getColumnIndex("tipId"));
					loginTipInfo.setTipId(tipId);
					loginTipInfo.setPressedTimes(cursor.getInt(cursor.getColumnIndex("pressedTimes")));
					loginTipInfo.setAccount(account);
					loginTipInfo.setUin(cursor.getLong(cursor.getColumnIndex("uin")));
					loginTipInfo.setExpiredTime(cursor.getLong(cursor.getColumnIndex("expiredTime")));
					result.put(i, loginTipInfo);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			GCLog.e("GCLoginTipDBManager", String.valueOf(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		
		return result;
	}
	
	public void insertLoginTip(GCLoginTipInfo loginTipInfo) {
		ContentValues value = new ContentValues();
		value.put("tipId", loginTipInfo.getTipId());
		value.put("pressedTimes", loginTipInfo.getPressedTimes());
		value.put("account", loginTipInfo.getAccount());
		value.put("uin", loginTipInfo.getUin());
		value.put("expiredTime", loginTipInfo.getExpiredTime());
		
		openDB();
		try {
			mDatabase.insert("gc_login_tip", null, value);
		} catch (Exception e) {
			GCLog.e("GCLoginTipDBManager", String.valueOf(e));
		} finally {
			closeDB();
		}
	}
	
	/**
	 * Only pressedTimes changes; if no row matches tipId and account, nothing is written and no
	 * row is created.
	 */
	public void updateLoginTip(long tipId, String account, int pressed) {
		
		openDB();
		try {
			String where = "tipId" + " = " + Long.toString(tipId)
					+ " and " + "account" + " = ?";
			ContentValues value = new ContentValues();
			value.put("pressedTimes", pressed);
			mDatabase.update("gc_login_tip", value, where, new String[] { String.valueOf(account) });
		} catch (Exception e) {
			GCLog.e("GCLoginTipDBManager", String.valueOf(e));
		} finally {
			closeDB();
		}
	}
	
	public void removeLoginTip(long loginTipId, String account) {
		openDB();
		try {
			String where = "tipId" + " = " + Long.toString(loginTipId)
					+ " and " + "account" + " = ?";
			mDatabase.delete("gc_login_tip", where, new String[] { String.valueOf(account) });
		} catch (Exception e) {
			GCLog.e("GCLoginTipDBManager", String.valueOf(e));
		} finally {
			closeDB();
		}
	}
	
	/**
	 * If getWritableDatabase throws, the error is logged and mDatabase stays null or closed. The
	 * caller's next database call then throws, and that caller's own handler logs it.
	 */
	private void openDB() {
		if (mDatabase == null || mDatabase.isOpen() == false) {
			try {
				mDatabase = mLoginTipDBHelper.getWritableDatabase();
			} catch (Exception e) {
				GCLog.e("GCCommonInfoDBManager",
						String.valueOf(e));
			}
		}
	}
	
	private void closeDB() {
		if (mDatabase != null && mDatabase.isOpen() == true) {
			mDatabase.close();
		}
	}
}
