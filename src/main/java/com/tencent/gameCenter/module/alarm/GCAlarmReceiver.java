/*
 * Turns reminder broadcasts into short toasts. The isBefore extra picks the branch: true means an
 * activity is about to start, or has already started when isStart is also true, and it is shown
 * only if GCGlobalInfo.mIsAlarmBefore is on. False means the activity is about to end, and the
 * toast depends on mIsAlarmAfter.
 */
package com.tencent.gameCenter.module.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

/**
 * 提醒信息设置的广播接收
 *
 */
public class GCAlarmReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// 获取活动的广播标识
		final boolean isBefore = intent.getBooleanExtra("isBefore", false);
		final String gameName = intent.getStringExtra("gameName");
		if(isBefore) // 活动的提醒广播
		{
			if(GCGlobalInfo.mIsAlarmBefore)
			{
				// 获活动是否已经开始
				final boolean isStart = intent.getBooleanExtra("isStart", false);
				if(isStart)
				{
					GCTools.makeText(context, "该活动已经开始，快去参加吧！ ", Toast.LENGTH_SHORT).show();
				}
				else
				{
					GCTools.makeText(context, "《"+gameName+"》的一个活动快要开始了，别忘记参加哦！", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else // 活动的结束广播
		{
			if(GCGlobalInfo.mIsAlarmAfter)
			{
				GCTools.makeText(context, "《"+gameName+"》的一个活动快要结束了，抓紧最后的时间吧！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
