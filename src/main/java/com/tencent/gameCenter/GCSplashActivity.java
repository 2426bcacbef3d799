/*
 * Shows the splash layout for two seconds while it fills the shared state in GCGlobalInfo, then
 * opens the home screen if a stored account can sign in automatically, or the login screen if not.
 * onCreate opens the game-info database before init, because init reads it and may seed it, and
 * onDestroy closes it again. init works in a fixed order: native library, screen size, settings
 * that depend on width, app config, launch flags, account, logging, and finally a reset of the
 * home screen's load flags. splashDisplay posts a delayed task on mHandler, and that task reads
 * mIsAutoAuth, which initAccountInfo sets.
 */
package com.tencent.gameCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.tencent.gameCenter.module.home.GCHomeActivity;
import com.tencent.gameCenter.module.log.GCAppTimeLog;
import com.tencent.gameCenter.module.log.GCInstallLog;
import com.tencent.gameCenter.module.log.GCLogConnection;
import com.tencent.gameCenter.module.login.GCAccountInfo;
import com.tencent.gameCenter.module.login.GCLoginActivity;
import com.tencent.gameCenter.module.login.GCLoginDBManager;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.tools.GCConfigTools;
import com.tencent.gameCenter.tools.GCGameInfoConfigTools;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

import java.util.Vector;

public class GCSplashActivity extends Activity
{
	/**
	 * Delay in milliseconds that is passed to postDelayed.
	 */
	private final long SPLASH_DISPLAY_TIME = 2000; // 闪屏时间
	
	/**
	 * Set only by initAccountInfo and read only when the delayed switch runs.
	 */
	private boolean mIsAutoAuth = false; // 是否自动登录
	
	private GCGameInfoBaseManager mCGameInfoBaseManager; // 数据库管理类
	
	private Handler mHandler = new Handler();
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gc_splash_activity);
		GCGlobalInfo.currentActivity = this;
		
		// 开启加载官方游戏数据的DB
		mCGameInfoBaseManager = new GCGameInfoBaseManager(this);
		// Must be open before init, which calls hasLocalData on this manager and may seed the
		// table through it.
		mCGameInfoBaseManager.openGameInfoTable();
		
		init();
		splashDisplay();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Consuming back keeps the user on the splash until the timer switches screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Drops the delayed switch, so a splash destroyed before it fires (e.g. by rotation)
		// starts no screen.
		mHandler.removeCallbacksAndMessages(null);
		mCGameInfoBaseManager.closeGameInfoDB();
	}
	
	private void init() 
	{
		// Throws UnsatisfiedLinkError if the library can't be loaded, which stops the rest of
		// setup.
		System.loadLibrary("AppleJuice");
		
		// 设置当前Activity
		GCGlobalInfo.currentActivity = this;
		
		// 设置默认登录状态
		GCGlobalInfo.mLoginState = GCGlobalInfo.GCLoginState.None;
		
		// 获取屏幕宽高
		GCTools.getScreenWidthAndHeight(this);
		
		// 根据屏幕宽度设置首屏列数
		if (GCGlobalInfo.mScreenWidth < 320) 
		{
			GCGlobalInfo.mSmallScreenGridCount = 3;
		} 
		else 
		{
			GCGlobalInfo.mSmallScreenGridCount = 4;
		}
		
		// 初始化APP CONFIG
		GCConfigTools.getInstance().initLocalConfig();
		
		// 本地无游戏数据时初始化游戏信息配置
		if (!mCGameInfoBaseManager.hasLocalData("GAMEID")) 
		{
			GCGameInfoConfigTools.getInstance(mCGameInfoBaseManager).initLocalConfig();
		}
		
		// 根据不同屏幕设置广告高度
		if (GCGlobalInfo.mScreenWidth >= 720) 
		{
			GCGlobalInfo.mAdverHeight = 180;
		} 
		else if (GCGlobalInfo.mScreenWidth >= 480 && GCGlobalInfo.mScreenWidth < 720) 
		{
			GCGlobalInfo.mAdverHeight = 136;
		} 
		else if (GCGlobalInfo.mScreenWidth >= 320 && GCGlobalInfo.mScreenWidth < 480) 
		{
			GCGlobalInfo.mAdverHeight = 80;
		} 
		else 
		{
			GCGlobalInfo.mAdverHeight = 60;
		}
		
		// 初始化系统信息
		initSystemInfo();
		
		// 初始化登录数据库
		initAccountInfo();
		
		// 日志初始化
		initLog();
		
		// 重置首页加载状态
		GCHomeActivity.hasAppVersionSuc = false;
		GCHomeActivity.hasGetAllGameSuc = false;
		GCHomeActivity.hasScribeGameSuc = false;
		
	}
	
	private void initLog() 
	{
		GCLogConnection.getInstance().startLogReport();
		
		// 安装日志
		new GCInstallLog(this).reportLog();
		
		// 启动时长日志
		GCAppTimeLog.getInstance(this).startLog();
		
	}
	
	private void initSystemInfo() 
	{
		SharedPreferences sp = getSharedPreferences("gc_system_info", Context.MODE_PRIVATE);
		// When unset, as on a fresh install, first launch and both alarm flags read true. First
		// launch is then stored as false, so later launches read false.
		GCGlobalInfo.mIsFirstLaunch = sp.getBoolean("IsFirstLaunch", true);
		sp.edit().putBoolean("IsFirstLaunch", false).commit();
		GCGlobalInfo.mIsAlarmBefore = sp.getBoolean("IsAlarmBefore", true);
		GCGlobalInfo.mIsAlarmAfter = sp.getBoolean("IsAlarmAfter", true);
	}
	
	private void initAccountInfo() 
	{
		GCLoginDBManager loginDB = new GCLoginDBManager(this);
		Vector<GCAccountInfo> accountInfos = loginDB.getAccounts();
		// Only the first stored account is used. An empty list leaves mAccountInfo as it was and
		// mIsAutoAuth false, which leads to the login screen.
		if (accountInfos.size() > 0) 
		{
			GCGlobalInfo.mAccountInfo = accountInfos.get(0);
			if (GCGlobalInfo.mAccountInfo.getAutoAuth()) 
			{
				// Auto sign-in needs both the saved flag and a non-null tgtgt value; if either is
				// missing, the login screen opens.
				if (GCGlobalInfo.mAccountInfo.getTgtgt() != null) 
				{
					mIsAutoAuth = true;
				}
				
			}
		}
	}
	
	private void splashDisplay() 
	{
		mHandler.postDelayed(
			new Runnable()
			{
				public void run() 
				{
					if (mIsAutoAuth == true) 
					{
						Intent intent = new Intent(GCSplashActivity.this, GCHomeActivity.class);
						startActivity(intent);
					} 
					else 
					{
						Intent intent = new Intent(GCSplashActivity.this, GCLoginActivity.class);
						startActivity(intent);
					}
					// Finishing in both branches means back on the next screen won't return to the
					// splash.
					GCSplashActivity.this.finish();
				};
			}, 
			SPLASH_DISPLAY_TIME);
		
	}
}
