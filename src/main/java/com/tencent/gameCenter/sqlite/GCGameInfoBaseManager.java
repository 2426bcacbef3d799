/*
 * Keeps a local SQLite table of game records (numeric id, name, nickname, logo, numeric type,
 * three templates, type name, background colour) and hands them to the UI as GCGameIcon lists or
 * single values. The constructor opens a writable database through a helper whose create and
 * upgrade hooks do nothing, so the table only exists after openGameInfoTable has run; callers must
 * call it before any read or write. insertData upserts by first reading the game's name, and
 * updateGameType later fills in type names and colours from a server response. In the query and
 * update methods an SQLException is printed and swallowed, so they fall back to null, -1, false or
 * an empty list.
 */
package com.tencent.gameCenter.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.gameCenter.network.protocol.TIgamePlusGetGameTypeRes;
import com.tencent.gameCenter.widgets.GCGameIcon;

import java.util.ArrayList;

public class GCGameInfoBaseManager {

	/**
	 * Schema hooks are left empty on purpose; the table is created by openGameInfoTable and
	 * removed by deleteGameInfoTable, not by database versioning.
	 */
	private class GCSQLLiteHelper extends SQLiteOpenHelper {

		public GCSQLLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public static final String GAMEID = "GAMEID";
	public static final String GAMENAME = "GAMENAME";
	public static final String GAMENICK = "GAMENICK";
	public static final String GAMELOGO = "GAMELOGO";
	public static final String GAMETYPE = "GAMETYPE";
	public static final String MSGTEMPLATE = "MSGTEMPLATE";
	public static final String TWITTEMPLATE = "TWITTEMPLATE";
	public static final String NEWSTEMPLATE = "NEWSTEMPLATE";
	public static final String GAMESTRINGTYPE = "GAMESTRINGTYPE";
	public static final String GAMETYPEBG = "GAMETYPEBG";

	public final String GAMEINFOTABLE = "GCGAMEINFOTABLE";

	/**
	 * Shared handle used by every query and update; it is null after closeGameInfoDB, so no other
	 * method may be called after closing.
	 */
	public SQLiteDatabase gcAppleJuiceDatabase = null;

	private GCSQLLiteHelper sqliteHelper;
	private Context mContext;

	public GCGameInfoBaseManager(Context context) {
		mContext = context;
		sqliteHelper = new GCSQLLiteHelper(mContext, GCDataBase.GCDBNAME, null, GCDataBase.GCDBVERSION);
		// Opening the database here means construction can block on disk I/O and can throw, since
		// this call is outside any try block.
		gcAppleJuiceDatabase = sqliteHelper.getWritableDatabase();
	}

	public void closeGameInfoDB() {

		// The null check makes a second close a no-op, because the first call nulls the helper.
		if (sqliteHelper != null) {

			gcAppleJuiceDatabase.close();
			sqliteHelper.close();
			gcAppleJuiceDatabase = null;
			sqliteHelper = null;
		}
	}

	public void deleteGameInfoTable() {
		// After dropping, openGameInfoTable must run again before any insert or query, or those
		// calls fail and return their defaults.
		String sql = "DROP TABLE IF EXISTS " + GAMEINFOTABLE;
		try {
			gcAppleJuiceDatabase.execSQL(sql);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public void openGameInfoTable() {
		// IF NOT EXISTS makes this safe to call on every start. ID is the row key, separate from
		// GAMEID, so nothing in the schema stops two rows sharing a GAMEID. Under SQLite's
		// affinity rules the declared types LONG and STRING both get NUMERIC affinity.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ GAMEINFOTABLE
				+ " (ID INTEGER PRIMARY KEY, " + GAMEID
				+ " LONG," + GAMENAME + " STRING," + GAMENICK + " STRING,"
				+ GAMELOGO + " STRING, " + GAMETYPE + " LONG," + MSGTEMPLATE
				+ " STRING," + TWITTEMPLATE + " STRING," + NEWSTEMPLATE
				+ " STRING," + GAMESTRINGTYPE + " STRING," + GAMETYPEBG
				+ " INTEGER)";
		try {
			gcAppleJuiceDatabase.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void insertData(long gameId, String gameName, String gameNick,
			String gameLogo, long gameType, String msgtmp, String twittmp,
			String newstmp, String typeStr, int bgColor) {

		String sqlstr = null;
		// A game counts as present only if its GAMENAME reads back non-null, so a row whose name
		// is null takes the insert branch and a second row with the same GAMEID is added.
		if (getStringValue(gameId, GAMENAME) == null) {
			sqlstr = "insert into "
					+ GAMEINFOTABLE
					+ "("
					+ GAMEID
					+ ","
					+ GAMENAME
					+ ","
					+ GAMENICK
					+ ","
					+ GAMELOGO
					+ ","
					+ GAMETYPE
					+ ","
					+ MSGTEMPLATE
					+ ","
					+ TWITTEMPLATE
					+ ","
					+ NEWSTEMPLATE
					+ ","
					+ GAMESTRINGTYPE
					+ ","
					+ GAMETYPEBG
					+ ") values (?,?,?,?,?,?,?,?,?,?);";

			try {
				// Bound values follow the column list order above: id first, background colour
				// last.
				gcAppleJuiceDatabase
						.execSQL(sqlstr, new Object[] { gameId, gameName,
								gameNick, gameLogo, gameType, msgtmp, twittmp,
								newstmp, typeStr, bgColor });
			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {
			// In the update branch gameId moves to the end, to match the placeholder in the WHERE
			// clause.
			sqlstr = "update " + GAMEINFOTABLE + " set " + GAMENAME + "=?,"
					+ GAMENICK + "=?," + GAMELOGO + "=?," + GAMETYPE
					+ " =?," + MSGTEMPLATE + "=?," + TWITTEMPLATE + "=?,"
					+ NEWSTEMPLATE + "=?," + GAMESTRINGTYPE + "=?,"
					+ GAMETYPEBG + "=?" + "where " + GAMEID + "=?";
			try {
				gcAppleJuiceDatabase
						.execSQL(
								sqlstr,
								new Object[] { gameName, gameNick, gameLogo,
										gameType, msgtmp, twittmp, newstmp,
										typeStr, bgColor, gameId });
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Both keys are pasted into the SQL as column names and only the values are bound. The
	 * statement runs once for every row in the table, each time with the same arguments; on an
	 * empty table it never runs.
	 */
	public void upDateGameInfoWithKey(Object objectKey, Object objectValue,
			Object cursorKey, Object cursorValue) {
		String sqlstr = "update " + GAMEINFOTABLE + " set " + objectKey + "=?"
				+ "where " + cursorKey + "=?";
		Cursor cursor = null;
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, null,
					null, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					gcAppleJuiceDatabase.execSQL(sqlstr, new Object[] {
							objectValue, cursorValue });
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	public void updateGameType(TIgamePlusGetGameTypeRes typeRes) {

		// A null response or a zero count leaves the table untouched.
		if (typeRes == null || typeRes.dwNum == 0)
			return;
		Cursor cursor = null;
		try {
			String[] col = { GAMETYPE};
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col,
					null, null, null, null, null);
				String sqlstr = "update " + GAMEINFOTABLE + " set "
						+ GAMESTRINGTYPE + "=?," + GAMETYPEBG + "=?"
						+ "where " + GAMETYPE + "=?";
				// For each row, the first dwNum entries of astInfo are scanned for a matching
				// dwType, and the first match updates every row with that type. For example, three
				// rows of type 5 run the same update three times; a type missing from the response
				// is left unchanged.
				int typeIndex = cursor.getColumnIndex(GAMETYPE);

				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					long value = cursor.getLong(typeIndex);
					for (int i = 0; i < typeRes.dwNum; i++) {
						if (typeRes.astInfo[i].dwType == value) {
							gcAppleJuiceDatabase
									.execSQL(sqlstr, new Object[] {
											typeRes.astInfo[i].szName,
											getColor((int) typeRes.astInfo[i].dwColor),
											value });
							break;
						}
					}
					cursor.moveToNext();
				}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	// 根据GAMEID修改指定字段
	public void upDateGameInfoWithKey(long gameId, String key, Object value) {
		// The key is concatenated as a column name, so it must be one of the column constants;
		// only the value and gameId are bound.
		String sqlstr = "update " + GAMEINFOTABLE + " set " + key + "=?"
				+ "where " + GAMEID + "=?";
		try {
			gcAppleJuiceDatabase.execSQL(sqlstr, new Object[] { value, gameId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<GCGameIcon> getGCGameList(long type) {
		ArrayList<GCGameIcon> list = new ArrayList<GCGameIcon>();
		String[] col = { GAMEID, GAMENAME, GAMELOGO };
		// The type is a long, so it is written directly as a numeric literal, with no quoting.
		String selection = GAMETYPE + "=" + type;
		Cursor cursor = null;
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, selection,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Projection indexes are 0 id, 1 name and 2 logo, so the logo is passed before
					// the name; the last argument is always 0 here.
					GCGameIcon gCGameIcon = new GCGameIcon(mContext,
							cursor.getLong(0), cursor.getString(2),
							cursor.getString(1), 0);
					list.add(gCGameIcon);

				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return list;
	}
	
	public ArrayList<GCGameIcon> getAllGCGameList()
	{
		ArrayList<GCGameIcon> list = new ArrayList<GCGameIcon>();
		String[] col = { GAMEID, GAMENAME, GAMELOGO };
		Cursor cursor = null;
		try {
			// Same as getGCGameList, but without a selection, so every row becomes an icon in
			// table order.
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, null,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					GCGameIcon gCGameIcon = new GCGameIcon(mContext,
							cursor.getLong(0), cursor.getString(2),
							cursor.getString(1), 0);
					list.add(gCGameIcon);
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return list;
	}

	public ArrayList<GCGameIcon> getGCGameListWithType(String type) {
		ArrayList<GCGameIcon> list = new ArrayList<GCGameIcon>();
		String[] col = { GAMEID, GAMENAME, GAMELOGO };
		// 类型名为文本，需要转义为SQL字符串字面量
		String selection = GAMESTRINGTYPE + "="
				+ (type == null ? "null" : DatabaseUtils.sqlEscapeString(type));
		Cursor cursor = null;
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, selection,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					GCGameIcon gCGameIcon = new GCGameIcon(mContext,
							cursor.getLong(0), cursor.getString(2),
							cursor.getString(1), 0);
					list.add(gCGameIcon);

				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return list;

	}

	/**
	 * Returns the key column of the first row with this GAMEID, or null when there is no such row
	 * or the stored value is null.
	 */
	public String getStringValue(long gameId, String key) {
		String result = null;
		String[] col = { GAMEID, key };
		String selection = GAMEID + "=" + gameId;
		Cursor cursor = null;

		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, selection,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getString(1);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return result;

	}

	public long getLongValue(long gameId, String key) {
		// -1 marks a missing row or a failed query; a stored -1 cannot be told apart from it.
		long result = -1;
		String[] col = { GAMEID, key };
		String selection = GAMEID + "=" + gameId;
		Cursor cursor = null;
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, selection,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getLong(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return result;
	}

	public long getIntegerValue(long gameId, String key) {
		// The value is read as an int and widened to long on return, so stored values beyond the
		// int range do not come back intact.
		int result = -1;
		String[] col = { GAMEID, key };
		String selection = GAMEID + "=" + gameId;
		Cursor cursor = null;
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, selection,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(1);

			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return result;
	}

	/**
	 * With canRepeat false, values keep their first-seen order and duplicates are dropped through
	 * a linear contains check per row. The list is null only if the query throws before it is
	 * created.
	 */
	public ArrayList<Long> getGameLongSet(String key, boolean canRepeat) {

		ArrayList<Long> list = null;

		Cursor cursor = null;
		String[] col = { key };
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, null, null,
					null, null, null);
			list = new ArrayList<Long>();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					if (canRepeat) {
						list.add(cursor.getLong(0));
					} else {
						// contains compares boxed Long values with equals, so equal numbers match
						// even when they are separate objects.
						if (!list.contains(cursor.getLong(0))) {
							list.add(cursor.getLong(0));
						}
					}

				} while (cursor.moveToNext());
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return list;
	}

	public ArrayList<String> getGameStringSet(String key, boolean canRepeat) {
		ArrayList<String> list = null;
		Cursor cursor = null;
		String[] col = { key };
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, null, null,
					null, null, null);
			list = new ArrayList<String>();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					if (canRepeat) {
						list.add(cursor.getString(0));
					} else {
						if (!list.contains(cursor.getString(0))) {
							list.add(cursor.getString(0));
						}
					}

				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * The key only picks the projected column; the result is true whenever the table has at least
	 * one row, whatever that column holds.
	 */
	public boolean hasLocalData(String key) {

		boolean flag = false;
		Cursor cursor = null;
		String[] col = { key };
		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, null, null,
					null, null, null);
			if (cursor.getCount() > 0) {
				flag = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return flag;
	}

	public void updateValue(long gameId, String key, String value) {
		String sqlstr = "update " + GAMEINFOTABLE + " set " + key + "=?"
				+ " where " + GAMEID + "=?";
		try {
			gcAppleJuiceDatabase.execSQL(sqlstr, new Object[] { value,
					gameId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void updateTemplate(long gameId, String msgtmp, String twittmp,
			String newtemp) {
		String sqlstr = "update " + GAMEINFOTABLE + " set " + MSGTEMPLATE
				+ "=?, " + TWITTEMPLATE + "=? ," + NEWSTEMPLATE + "=?"
				+ " where " + GAMEID + "=?";
		try {
			gcAppleJuiceDatabase.execSQL(sqlstr, new Object[] { msgtmp,
					twittmp, newtemp, gameId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public int getDataBaseCount() // 获取数据库的长度
	{
		int result = -1;
		String[] col = { GAMENAME };
		Cursor cursor = null;

		try {
			cursor = gcAppleJuiceDatabase.query(GAMEINFOTABLE, col, null, null,
					null, null, null);
			// Counts rows in the whole table; -1 is returned only when the query throws.
			result = cursor.getCount();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();

		}
		return result;
	}
	
	/**
	 * Keeps the red, green and blue bytes, discards the input's top byte and forces the alpha to
	 * 255. For example, 0x12336699 becomes 0xFF336699, a negative int. Addition works here because
	 * the shifted parts never overlap.
	 */
	private int getColor(int color)
	{
		int red = (color & 0x00ff0000) >> 16;
		int green = (color & 0x0000ff00) >> 8;
		int blue = color & 0x000000ff;
		
		return (255<<24) + (red << 16) + (green << 8) + blue;
	}
}
