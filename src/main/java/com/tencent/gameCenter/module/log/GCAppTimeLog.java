package com.tencent.gameCenter.module.log;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCLog;

import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures foreground time. A 30 s poll ends the log when the app leaves the front and starts a
 * new one when it returns.
 */
public class GCAppTimeLog {

	private Context mContext;
	//单例
	private static GCAppTimeLog mInstance;
	//log
	private GCLogManager mLogManager;
	//log id
	private long mLogId;
	//日志等级
	private int mLogLevel;
	//日志游戏id
	private long mGameId;
	//日志类型
	private long mLogType;
	//开始时间
	private long mStartTime;
	//使用时长
	private long mUseTime;
	//时区
	private int mTimeZone;
	//定时器（用于判断程序是否活跃）
	private Timer mTimer;
	//包名
	private String mPackageName;
	//是否在运行
	private boolean mIsRunning;
	
	/**
	 * 构造函数
	 */
	public GCAppTimeLog(Context context) {
		
		this.mContext = context;
		mLogManager = new GCLogManager(context);
		mLogLevel = 1;
		//游戏id
		mGameId = 1000;
		//log类型
		mLogType = 10009;
		//log id
		mLogId = -1;
		
		// Treated as running at first, so the first poll that finds the app in the background ends
		// the log.
		mIsRunning = true;
		
		mPackageName = mContext.getPackageName();
		
		//初始化定时器
		if (mTimer != null) {
			mTimer.cancel();
		}
		else{
			// A daemon timer, so polling does not keep the process alive on its own.
			mTimer = new Timer(true);
		}
		
		TimerTask timerTask = new TimerTask() {


			@Override
			public void run() {
				checkAppActive();
			}
		};
		// The first check runs at once, then every 30,000 ms.
		mTimer.schedule(timerTask, 0, 30*1000);
	}
	
	/**
	 * 单例
	 */
	public static GCAppTimeLog getInstance(Context context){
		
		if(mInstance == null){
			
			mInstance = new GCAppTimeLog(context);
		}
		return mInstance;
	}
	
	/**
	 * 起始log
	 */
	public synchronized void startLog(){
		
		//开始时间
		mStartTime = System.currentTimeMillis() / 1000;
		
		//获取时区
		TimeZone timeZone = TimeZone.getDefault();
		// The raw offset in ms divided by 3,600,000 gives whole hours. +8h (28,800,000) gives 8,
		// and +5:30 truncates to 5. Daylight saving is ignored.
		mTimeZone = (timeZone.getRawOffset()/3600000);
		
		//开始游戏log
		mLogId = mLogManager.startLog(mLogLevel, mGameId, mLogType);
	}
	
	/**
	 * 结束log
	 */
	public synchronized void endLog(){
		
		//使用时长
		mUseTime = System.currentTimeMillis() / 1000 - mStartTime;
		
		// Nothing is written unless startLog returned an id; -1 is the initial value.
		if(mLogId > -1){
			
			//游戏id
			mLogManager.addLong(GCGlobalInfo.GAME_ID, mLogId);
			
			//开始时间
			mLogManager.addLong(mStartTime, mLogId);

			//时区
			mLogManager.addInt(mTimeZone, mLogId);

			//使用时长(秒)
			mLogManager.addLong(mUseTime, mLogId);

			mLogManager.endLog(mLogId);
			// An ended log takes no more fields; a later endLog writes nothing until startLog.
			mLogId = -1;
		}
	}
	
	/**
	 * Stops polling before the final endLog, so a late poll cannot start a new log: a poll already
	 * running when the timer is cancelled finds it gone and does nothing.
	 */
	public synchronized void finish(){
		
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		endLog();	
	}
	
	/**
	 * 检查监听程序. Runs on the timer's thread, so it shares a lock with startLog, endLog and
	 * finish, which the UI thread calls.
	 */
	private synchronized void checkAppActive(){
		
		if (mTimer == null) {
			return;
		}
		try{
			boolean bStatus = false;
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the top task is checked. The app counts as active when that task's top activity
			// belongs to this package.
			List<ActivityManager.RunningTaskInfo> runApp = am.getRunningTasks(1);
			if(!runApp.isEmpty()){
				//顶层Activity
				ComponentName c = runApp.get(0).topActivity;
				String packageName = c.getPackageName();
				if(packageName.equals(mPackageName)){
					
					bStatus = true;
				}
			}
			
			if(mIsRunning && !bStatus){
				
				endLog();
			}else if(!mIsRunning && bStatus){
				
				startLog();
			}
			mIsRunning = bStatus;
		}catch(Exception e){
			
			GCLog.e("GCAppTimeLog", String.valueOf(e));
		}
	}
}
