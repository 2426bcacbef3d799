/*
 * Writes one install report through GCLogManager on each reportLog call: a log is started, device
 * and app fields are appended, and the log is ended.
 */
package com.tencent.gameCenter.module.log;

import android.content.Context;
import android.os.Build;

import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

public class GCInstallLog {

	private Context mContext;
	private GCLogManager mLogManager;
	
	public GCInstallLog(Context context) {
		
		this.mContext = context;
		//log
		mLogManager = new GCLogManager(context);
	}
	
	public void reportLog(){

		long logId = -1;
		//安装日志
        logId = mLogManager.startLog(1, 1000, 10007);
        // A negative id means no log was started, and then nothing is written. The add calls pass
        // only a value and the log id, with no field name, so the order of the fields is all that
        // tells them apart and must be kept. The timestamp is in milliseconds.
        if (logId > -1){
			
            //mac地址
    		mLogManager.addString(GCTools.getLocalMacAddress(mContext), logId);
            //生成日志时间,用当前系统时间
    		mLogManager.addLong(System.currentTimeMillis(), logId);
            //游戏id
    		mLogManager.addLong(GCGlobalInfo.GAME_ID, logId);
            //版本号
    		mLogManager.addString(GCTools.getVersion(mContext), logId); 
            //市场渠道号
    		mLogManager.addInt(GCGlobalInfo.mChannelId, logId);
            //屏幕宽度
    		mLogManager.addInt(GCGlobalInfo.mScreenWidth, logId);
            //屏幕高度
    		mLogManager.addInt(GCGlobalInfo.mScreenHeight, logId);
            //设备型号
    		mLogManager.addString(Build.MODEL, logId); 
            //操作系统版本
    		mLogManager.addString(Build.VERSION.RELEASE, logId);
            //结束日志
            mLogManager.endLog(logId);
	   }
	}
}
