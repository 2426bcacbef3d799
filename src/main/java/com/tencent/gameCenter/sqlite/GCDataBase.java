/*
 * Stores string and long values in one private SharedPreferences file through a lazily created
 * shared instance. getInstance must be called with a Context before any other method, because
 * every read and write uses the static context it keeps. No SQLite is used here.
 */
package com.tencent.gameCenter.sqlite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据库 保存礼包推荐数据列表
 *      保存预约列表
 *      
 * 保存内容 使用sp
 */
public class GCDataBase{
	
	
	public static final String GCDBNAME = "GCTENCENTDB";
	public static final int GCDBVERSION = 1;
	private final String SHAREDBNAME = "GCTENCENTGAMESHAREDB";
	public static final String RECOMMENDKEY = "GCRECOMMENDKEY";
	public static final String ALLOTHERGAMEKEY = "ALLOTHERGAMEKEY";
	public static final String GAMEVERSION = "GCGAMEVERSION";
	public static final String SUBSCRIBLEKEY = "SUBSCRIBLEKEY";
	private static Context mContext;
	private static GCDataBase mInstance = null;
	
	public GCDataBase() {
	}
	
	/**
	 * Only the first call keeps its context; later calls return the same instance and ignore the
	 * context they pass.
	 */
	public static GCDataBase getInstance(Context context){
		if(mInstance == null){
			mContext = context;
			mInstance = new GCDataBase();
		}
		return mInstance;
	}
	
	public void saveSharedPreferencesDB(String key, String value){
		// commit() writes synchronously, so the caller blocks until the write finishes.
		SharedPreferences share = mContext.getSharedPreferences(SHAREDBNAME, Context.MODE_PRIVATE);
		if(share!=null){
			share.edit().putString(key, value).commit();
		}
	}
	public void saveSharedPreferencesDB(String key, long value){
		SharedPreferences share = mContext.getSharedPreferences(SHAREDBNAME, Context.MODE_PRIVATE);
		if(share!=null){
			share.edit().putLong(key, value).commit();
		}
	}
	
	/**
	 * Returns null when the key is missing.
	 */
	public String getSharedPreferencesStringDB(String key){
		String result = null;
		SharedPreferences share = mContext.getSharedPreferences(SHAREDBNAME, Context.MODE_PRIVATE);
		if(share!=null){
			result = share.getString(key, null);
		}
		return result;
	}
	/**
	 * A missing key reads as 0, so a stored zero and an absent key look the same.
	 */
	public long getSharedPreferencesLongDB(String key){
		long result = 0;
		SharedPreferences share = mContext.getSharedPreferences(SHAREDBNAME, Context.MODE_PRIVATE);
		if(share!=null){
			result = share.getLong(key, 0);
		}
		return result;
	}
}
