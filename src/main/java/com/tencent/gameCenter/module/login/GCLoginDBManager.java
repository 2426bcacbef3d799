/*
 * Stores login accounts in the SQLite table gc_login through GCLoginDBHelper and reads them back
 * newest first. Each public method calls openDB, runs one query, insert, update or delete, and
 * then calls closeDB in a finally block, so the shared mDatabase handle stays open only for one
 * call. Errors are swallowed or only logged. Callers therefore get an empty list or an unchanged
 * table rather than an exception.
 */
package com.tencent.gameCenter.module.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gameCenter.tools.GCLog;

import java.util.Vector;

public class GCLoginDBManager 
{
	private Context mContext;
	private GCLoginDBHelper mDBHelper;
	private SQLiteDatabase mDatabase;
	
	public GCLoginDBManager(Context context)
	{
		this.mContext = context;
		this.mDBHelper = new GCLoginDBHelper(this.mContext);
	}
	
	public Vector<GCAccountInfo> getAccounts()
	{
		Vector<GCAccountInfo> result = new Vector<GCAccountInfo>();
		String sql = null;
		String orderBy = null;
		Cursor cursor = null;
		openDB();
		try 
		{
			orderBy = "loginTime" + " desc";
			// A null selection returns all rows, sorted by loginTime with the newest first.
			cursor = this.mDatabase.query("gc_login", null, sql, null, null, null, orderBy);
			if(cursor.getCount() > 0)
			{
				// The loop runs min(count, 5) times: 7 rows give 5 accounts, 3 rows give 3.
				cursor.moveToFirst();
				// at most the five most recent accounts
				for (int i = 0; i < (cursor.getCount() < 5 ? cursor.getCount() : 5); i++) 
				{
					GCAccountInfo accountInfo = new GCAccountInfo();
					accountInfo.setAccount(cursor.getString(cursor.getColumnIndex("account")));
					accountInfo.setUin(cursor.getLong(cursor.getColumnIndex("uin")));
					accountInfo.setTgtgt(cursor.getBlob(cursor.getColumnIndex("tgtgt")));
					accountInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
					accountInfo.setSavePassword(cursor.getInt(cursor.getColumnIndex("savePassword")) > 0);
					accountInfo.setAutoAuth(cursor.getInt(cursor.getColumnIndex("autoAuth")) > 0);
					accountInfo.setLoginTime(cursor.getLong(cursor.getColumnIndex("loginTime")));
					
					result.add(accountInfo);
					cursor.moveToNext();
				}
			}
		}
		catch (Exception e) 
		{
			
		}
		finally
		{
			if (cursor!=null) 
			{
				cursor.close();
			}
			closeDB();
		}
		
		return result;
	}
	
	public void saveAccount(GCAccountInfo accountInfo)
	{
		ContentValues values = new ContentValues();
		values.put("account", accountInfo.getAccount());
		values.put("uin", String.valueOf(accountInfo.getUin()));
		values.put("tgtgt", accountInfo.getTgtgt());
		values.put("name", accountInfo.getName());
		values.put("savePassword", accountInfo.getSavePassword() ? 1 : 0);
		values.put("autoAuth", accountInfo.getAutoAuth() ? 1 : 0);
		// Stamping the save time moves this account to the top of the newest-first order in
		// getAccounts.
		values.put("loginTime", System.currentTimeMillis());
		
		// This runs before openDB because getAccounts opens and then closes the same mDatabase.
		// Run after openDB, it would leave the handle closed for the write. It only sees the rows
		// getAccounts returns, at most five.
		boolean isExist = isAccountExist(accountInfo.getAccount());
		openDB();
		try 
		{
			if (isExist) 
			{
				String where = "account" + " = ?";
				this.mDatabase.update("gc_login", values, where, new String[] { accountInfo.getAccount() });
			}
			else 
			{
				this.mDatabase.insert("gc_login", null, values);
			}
		}
		catch (Exception e) 
		{
			GCLog.e("GCLoginDBManager", "save account: "+e);
		}
		finally
		{
			closeDB();
		}
		return;
	}
	
	public void deleteAccount(String account)
	{
		openDB();
		try 
		{
			String where = "account" + " = ?";
			// Removes the rows whose account equals the argument; with no match nothing is
			// deleted.
			this.mDatabase.delete("gc_login", where, new String[] { account });
		}
		catch (Exception e)
		{
		
		}
		finally
		{
			closeDB();
		}
	}
	
	private boolean isAccountExist(String account)
	{
		boolean result = false;
		Vector <GCAccountInfo> accountInfos = getAccounts();
		for (int i = 0; i < accountInfos.size(); i++) 
		{
			GCAccountInfo logAccountInfo = accountInfos.get(i);
			if (account.equals(logAccountInfo.getAccount())) 
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	private void openDB()
	{
		try 
		{
			// An open handle is reused. If getWritableDatabase throws, mDatabase keeps its old
			// value and the caller's own try catches the failure.
			if (null == this.mDatabase || !this.mDatabase.isOpen()) 
			{
				this.mDatabase = this.mDBHelper.getWritableDatabase();
			}
		}
		catch (Exception e) 
		{
			
		}
	}
	
	private void closeDB()
	{
		if (null != this.mDatabase && this.mDatabase.isOpen())
		{
			this.mDatabase.close();
		}
	}
	
}
