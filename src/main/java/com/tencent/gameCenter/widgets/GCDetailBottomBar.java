/*
 * Bottom toolbar for an activity-detail screen, built from an inflated layout of five image
 * buttons: back, remind, subscribe, share and link. Callers set the activity id, game id, start
 * and end times and URL through the setters, and the click listeners read those fields later, so
 * the setters must run before the user taps. Each toggle button keeps its on/off state in its view
 * tag (0 off, 1 on) next to its icon. Remind writes an alarm row to the local database and
 * schedules two broadcasts to GCAlarmReceiver through AlarmManager. Subscribe flips its icon at
 * once, sends a network request, and handleUpdateSubscribe restores the icon or updates the shared
 * subscribed-game list when the reply comes back.
 */
package com.tencent.gameCenter.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.alarm.GCAlarmDBManager;
import com.tencent.gameCenter.module.alarm.GCAlarmInfo;
import com.tencent.gameCenter.module.alarm.GCAlarmReceiver;
import com.tencent.gameCenter.module.share.GCBlogPreview;
import com.tencent.gameCenter.module.subscribe.GCSubscribeActivity;
import com.tencent.gameCenter.module.web.GCWebActivity;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusUpdateSubscribeRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;

import java.util.HashMap;

public class GCDetailBottomBar extends LinearLayout
{
	
	public  ImageView mBackImage;			//返回
	public  ImageView mRemindImage;			//提醒
	public  ImageView mScribeImage;			//订阅
	public  ImageView mSendImage;			//分享
	public  ImageView mLinkImage;			//链接
	
	/**
	 * Game id handed to the share dialog; it is kept apart from mGameId, which drives reminders
	 * and subscription.
	 */
	public  long      mShareGameId;				//游戏id
	
	private long	  mActId;				//活动id
	private long	  mGameId;				//游戏id
	/**
	 * Seconds, not milliseconds; the remind listener multiplies by 1000 before comparing with or
	 * passing to system clocks.
	 */
	private long	  mStartTime;			//活动开始时间(秒)
	private long	  mEndTime;				//活动结束时间（秒）
	
	private String    mUrl; 
	/**
	 * Gates the share, remind and subscribe buttons; back and link ignore it.
	 */
	private boolean   mCanClickbale;		//是否可以点击
	private boolean   mShowCustomDialog; 	//是否弹出自定义窗口
	private Context   mContext;
	
	private GCAlarmDBManager mAlarmDBManager;
	
	//用于隐藏按钮
	private RelativeLayout mBackLayout;
	private RelativeLayout mRemindLayout;
	private RelativeLayout mScribeLayout;
	private RelativeLayout mSendLayout;
	private RelativeLayout mLinkLayout;
	
	private GCCustomDialog customDialog;
	
	public GCDetailBottomBar(Context context)
	{
		super(context);
		mContext = context;
		mCanClickbale = true;
		// Inflated with a null parent so the layout params given to addView below are the ones
		// applied.
		View view = LayoutInflater.from(mContext).inflate(R.layout.gc_detail_bottombar, null);
		//实例化图片对象
		mBackImage = (ImageView)view.findViewById(R.id.gc_detail_back_image);
		mRemindImage = (ImageView)view.findViewById(R.id.gc_detail_remind_image);
		// Tag 0 means no reminder is set; setAlarmInfo later replaces it from the database.
		mRemindImage.setTag(0);
		mScribeImage = (ImageView)view.findViewById(R.id.gc_detail_scribe_image);
		mSendImage = (ImageView)view.findViewById(R.id.gc_detail_send_image);
		mLinkImage = (ImageView)view.findViewById(R.id.gc_detail_link_image);
		//设置背景资源
		mBackImage.setBackgroundResource(R.drawable.gc_bottombar_detail_back);
		mRemindImage.setBackgroundResource(R.drawable.gc_bottombar_detail_remind);
		mScribeImage.setBackgroundResource(R.drawable.gc_bottombar_detail_sbcribe);
		// Tag 0 means not subscribed; the owner can change it with setSubscribeSelected.
		mScribeImage.setTag(0);
		mSendImage.setBackgroundResource(R.drawable.gc_bottombar_detail_send);
		mLinkImage.setBackgroundResource(R.drawable.gc_bottombar_detail_link);
		
		mBackLayout = (RelativeLayout)view.findViewById(R.id.gc_detail_back_layout);
		mRemindLayout = (RelativeLayout)view.findViewById(R.id.gc_detail_remind_layout);
		mScribeLayout = (RelativeLayout)view.findViewById(R.id.gc_detail_scribe_layout);
		mSendLayout = (RelativeLayout)view.findViewById(R.id.gc_detail_send_layout);
		mLinkLayout = (RelativeLayout)view.findViewById(R.id.gc_detail_link_layout);
		
		//设置监听
		setListener();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addView(view,lp);
		
		// Created last, but setAlarmInfo and the remind listener both need it, so neither may run
		// before the constructor ends.
		mAlarmDBManager = new GCAlarmDBManager(getContext());
	}

	public void setCanClick(boolean canClick){
		mCanClickbale = canClick;
	}
	
	//设置活动id
	public void setActId(long actId){
		mActId = actId;
	}
	
	public void setShowCustomDialog(boolean show){
		mShowCustomDialog = show;
	}
	
	
	//设置监听
	private void setListener(){
		//返回
		mBackImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes whichever activity the global currently points to, not necessarily the
				// one that holds this bar.
				GCGlobalInfo.currentActivity.finish();
			}
		});
		
		//分享
		mSendImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mCanClickbale){
					if (mShowCustomDialog){
						
						// A new dialog is built only when none is on screen, so repeated taps do
						// not stack dialogs.
						if (customDialog == null || !customDialog.isShowing()) {
							customDialog = new GCCustomDialog(mContext,new String[]{"短信分享","QQ Tips分享","分享到腾讯微博"},
									"请选择分享方式",mShareGameId);
							customDialog.setActId(mActId);
							customDialog.showDialog();
						}
					}else{
						Intent intent = new Intent();
						intent.setClass(mContext, GCBlogPreview.class);
						intent.putExtra("singlePage", true);
						mContext.startActivity(intent);
					}
				}
			}
		});
		
		//提醒
		mRemindImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mCanClickbale){
					
					// The tag is unboxed to compare with 0; the constructor stores an Integer, so
					// the cast holds.
					if(((Integer)mRemindImage.getTag()) == 0){
						// An activity id of 0 means none was set, and the tap then does nothing:
						// no row, no alarm, no toast.
						if (mActId != 0) {
							GCAlarmInfo alarmInfo = new GCAlarmInfo();
							alarmInfo.setAccount(GCGlobalInfo.mAccountInfo.getAccount());
							alarmInfo.setUin(GCGlobalInfo.mAccountInfo.getUin());
							alarmInfo.setActId(mActId);
							alarmInfo.setGameId(mGameId);
							alarmInfo.setStartTime(mStartTime);
							alarmInfo.setEndTime(mEndTime);
							mAlarmDBManager.insertAlarm(alarmInfo);
							
							GCGameInfoBaseManager gameInfo = new GCGameInfoBaseManager(getContext());
							String gameName = gameInfo.getStringValue(mGameId, "GAMENAME");
							// The game-info database is closed as soon as the one name lookup is
							// done.
							gameInfo.closeGameInfoDB();
							
							Intent intent_start = new Intent(getContext(),GCAlarmReceiver.class);
							intent_start.putExtra("gameName", gameName);
							intent_start.putExtra("isBefore", true);
							// mStartTime is in seconds, so it is scaled to milliseconds before
							// comparing with the clock; if the activity has already begun, the
							// receiver is told so.
							if (mStartTime*1000 < System.currentTimeMillis())
							    intent_start.putExtra("isStart", true);
							
							// The request code is the low 32 bits of the activity id plus those of
							// the start time, e.g. act 5, start 1000 gives 1005. The cancel branch
							// rebuilds the same code and target class, which is what lets it find
							// this alarm.
							PendingIntent pi_start = PendingIntent.getBroadcast(getContext(), (Long.valueOf(mActId).intValue() + Long.valueOf(mStartTime).intValue()), intent_start, 0);
							AlarmManager am_start = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
					        // Fires one hour before start: start 7200 s gives (7200-3600)*1000 =
					        // 3,600,000 ms.
					        am_start.set(AlarmManager.RTC, (mStartTime-3600)*1000,pi_start);
					        
					        Intent intent_end = new Intent(getContext(),GCAlarmReceiver.class);
							intent_end.putExtra("gameName", gameName);
							intent_end.putExtra("isBefore", false);
							// The end alarm uses the end time in its request code, so it does not
							// replace the start alarm for the same activity.
							PendingIntent pi_end = PendingIntent.getBroadcast(getContext(), (Long.valueOf(mActId).intValue() + Long.valueOf(mEndTime).intValue()), intent_end, 0);
							AlarmManager am_end = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
					        am_end.set(AlarmManager.RTC, (mEndTime-3600)*1000,pi_end);
					        
					        GCTools.makeText(getContext(), "提醒设置成功", Toast.LENGTH_SHORT).show();
					        mRemindImage.setBackgroundResource(R.drawable.gc_bottombar_detail_remind_selected);
					        mRemindImage.setTag(1);
						}
						
					}else if(((Integer)mRemindImage.getTag()) == 1){
						if (mActId != 0) {
							mAlarmDBManager.removeAlarm(GCGlobalInfo.mAccountInfo.getAccount(), mActId);
							
							Intent intent_start = new Intent(getContext(),GCAlarmReceiver.class);
							// Extras are left out because PendingIntent matching ignores them; the
							// same receiver class and request code are enough to get the scheduled
							// intent back for cancel.
							PendingIntent pi_start = PendingIntent.getBroadcast(getContext(), (Long.valueOf(mActId).intValue() + Long.valueOf(mStartTime).intValue()), intent_start, 0);
							AlarmManager am_start = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
							am_start.cancel(pi_start);
							
							Intent intent_end = new Intent(getContext(),GCAlarmReceiver.class);
							PendingIntent pi_end = PendingIntent.getBroadcast(getContext(), (Long.valueOf(mActId).intValue() + Long.valueOf(mEndTime).intValue()), intent_end, 0);
							AlarmManager am_end = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
					        am_end.cancel(pi_end);
					        
							GCTools.makeText(getContext(), "取消提醒", Toast.LENGTH_SHORT).show();
							mRemindImage.setBackgroundResource(R.drawable.gc_bottombar_detail_remind);
							mRemindImage.setTag(0);
						}
					}
				}
			}
		});
		
		//订阅
		mScribeImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mCanClickbale){
					// Set on every tap, whether subscribing or cancelling.
					GCGlobalInfo.mIsSubscribe = true;
					//订阅
					if(((Integer)mScribeImage.getTag()) == 0){
						mScribeImage.setBackgroundResource(R.drawable.gc_bottombar_detail_sbcribe_selected);
						mScribeImage.setTag(1);
						scribeAct(mGameId, 0);
					}else if(((Integer)mScribeImage.getTag()) == 1){
						mScribeImage.setBackgroundResource(R.drawable.gc_bottombar_detail_sbcribe);
						mScribeImage.setTag(0);
						scribeAct(mGameId, 1);
					}
				}
			}
		});
		
		//链接点击
		mLinkImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mUrl != null) {
					Intent intent = new Intent(getContext(),GCWebActivity.class);
					intent.putExtra("url", mUrl);
					intent.putExtra("singlePage", true);
					getContext().startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Must run before a remind tap, since that listener reads all four values; it also syncs the
	 * remind icon with the stored alarms.
	 */
	public void setAlarmInfo(long actId, long gameId, long startTime, long endTime){
		mActId = actId;
		mGameId = gameId;
		mStartTime = startTime;
		mEndTime = endTime;
		
		// Fetches every alarm for the current account, keyed by activity id, and lights the icon
		// only if this activity is among them.
		HashMap<Long, GCAlarmInfo> alarm = mAlarmDBManager.getAlarmInfo(GCGlobalInfo.mAccountInfo.getAccount(), -1L);
		if (alarm.containsKey(mActId)) {
			mRemindImage.setBackgroundResource(R.drawable.gc_bottombar_detail_remind_selected);
			mRemindImage.setTag(1);
		}else {
			mRemindImage.setBackgroundResource(R.drawable.gc_bottombar_detail_remind);
			mRemindImage.setTag(0);
		}
		
	}
	
	public void setScribeGameId(long gameId){
		mGameId = gameId;
	}
	
	public void setActUrl(String url){
		mUrl = url;
	}
	
	//设置为已订阅状态
	public void setSubscribeSelected(){
		mScribeImage.setBackgroundResource(R.drawable.gc_bottombar_detail_sbcribe_selected);
		mScribeImage.setTag(1);
	}
	//设置为未订阅状态
	public void setSubscribeUnSelected(){
		mScribeImage.setBackgroundResource(R.drawable.gc_bottombar_detail_sbcribe);
		mScribeImage.setTag(0);
	}
	//设置需要隐藏的按钮 （返回0,提醒1,订阅2,分享3,链接4） 
	public void hideItem(int hideSet[]){
		if (hideSet == null || hideSet.length == 0) {
			return;
		}
		
		for (int i = 0; i < hideSet.length; i++) {
			if (hideSet[i] == 0) {
				mBackLayout.setVisibility(View.GONE);
			}else if (hideSet[i] == 1) {
				mRemindLayout.setVisibility(View.GONE);
			}else if (hideSet[i] == 2) {
				mScribeLayout.setVisibility(View.GONE);
			}else if (hideSet[i] == 3) {
				mSendLayout.setVisibility(View.GONE);
			}else if (hideSet[i] == 4) {
				mLinkLayout.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * 更新订阅 0,订阅；1,取消订阅
	 */
	public void scribeAct(final long gameId,final int scribeType){
		// Subscribing puts the id in the first list argument, cancelling in the second, and the
		// other slot is null.
		long[] list = new long[]{gameId};
		if (scribeType == 0) {
			GCActivityRequest.requestUpdateSubscribe(list, null, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleUpdateSubscribe(gameId,retMap,scribeType);
				}
			});
		}else {
			GCActivityRequest.requestUpdateSubscribe(null, list, new IRequestCallBack() {
				
				@Override
				public void requestFinished(HashMap<String, Object> retMap) {
					handleUpdateSubscribe(gameId,retMap,scribeType);
				}
			});
		}
	}
	
	private void handleUpdateSubscribe(long gameId, HashMap<String, Object> retMap, int type){
		TIgamePlusUpdateSubscribeRes updateSubscribeRes = new TIgamePlusUpdateSubscribeRes();
		// A nonzero result from processing the reply counts as failure, whatever the cause.
		int ret = GCNetworkUtils.ProccessRetMap(retMap, updateSubscribeRes);
		
		if (ret != 0) {
			if (type == 0) {
				//订阅失败
				GCTools.makeText(mContext, "订阅失败，请稍候再试", Toast.LENGTH_SHORT).show();
				// The icon was flipped before the request; it goes back to what the server holds.
				setSubscribeUnSelected();
			}else{
				GCTools.makeText(mContext, "取消失败，请稍候再试", Toast.LENGTH_SHORT).show();
				// A cancel that failed puts the icon back to subscribed.
				setSubscribeSelected();
			}
		}else{
			//成功
			if (type == 0) {
				// Checked first so the shared list never holds the same game twice.
				if (!GCSubscribeActivity.mHasSubscribeGameIdList.contains(gameId)) {
					GCSubscribeActivity.mHasSubscribeGameIdList.add(gameId);
				}
				GCTools.makeText(mContext, "订阅成功", Toast.LENGTH_SHORT).show();
				GCGlobalInfo.mIsSubscribe = true;
			}else{
				// Removal happens only if the id is present.
				if (GCSubscribeActivity.mHasSubscribeGameIdList.contains(gameId)) {
					GCSubscribeActivity.mHasSubscribeGameIdList.remove(Long.valueOf(gameId));
				}
				GCTools.makeText(mContext, "取消订阅", Toast.LENGTH_SHORT).show();
			}
			
		}
	}

}
