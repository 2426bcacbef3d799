package com.tencent.gameCenter.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存帐号票据等关键信息的数据库Helper类，使用独立的数据库文件，子类在onCreate中建自己的表。
 */
public class GCKeyInfoDBHelper extends SQLiteOpenHelper {
	// 数据库名
	private final static String DB_NAME = "GCKeyInfo";

	// 版本，由1开始，以后每更新一次表结构，自增1
	private final static int DB_VERSION = 1;

	public GCKeyInfoDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
