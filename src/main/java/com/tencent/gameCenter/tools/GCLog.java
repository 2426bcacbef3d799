/*
 * Static wrappers over android.util.Log that log every message under one shared tag, folding the
 * caller's tag into the text as "tag | message" so that all output can be filtered by that single
 * tag.
 */
package com.tencent.gameCenter.tools;

import android.util.Log;

public class GCLog
{
	private static final String LOG_TAG = "TencentGameCenter";
	
	
	public static void i(String tag, String log)
	{
		Log.i(LOG_TAG, tag + " | " + log);
	}
	
	public static void d(String tag, String log)
	{
		Log.d(LOG_TAG, tag + " | " + log);
	}
	
	public static void v(String tag, String log)
	{
		Log.v(LOG_TAG, tag + " | " + log);
	}
	
	public static void w(String tag, String log)
	{
		Log.w(LOG_TAG, tag + " | " + log);
	}
	
	public static void e(String tag, String log)
	{
		Log.e(LOG_TAG, tag + " | " + log);		
	}		
	
	
}
