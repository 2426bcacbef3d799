/*
 * Binds one GCActivityListResource to a list row. The constructor sets the row layout and caches
 * its views. onResourceChanged fills the type label and title, the time text, the digest and the
 * game name, and rewires the image tap to open GCGameActActivity for that game. Game data is read
 * by game id from a GCGameInfoBaseManager that is opened and closed around each use. Image loading
 * is kept apart in downloadImage and cancelDownloadImage.
 */
package com.tencent.gameCenter.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.module.game.GCGameActActivity;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.tools.GCLog;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCImageView;
import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

public class GCActivityListCell extends GCListCellView{

	//图片View
	private GCImageView mIVImage;
	//标题View
	private TextView mTVTitle;
	//钟表图片View
	private ImageView mIVClock;
	//时间View
	private TextView mTVTime;
	//游戏名称View
	private TextView mTVGameName;
	//摘要View
	private TextView mTVDigest;
	
	/**
	 * The layout is set before initWidgets so that the ids it looks up are already in the view
	 * tree.
	 */
	public GCActivityListCell(Context context) {
		super(context);
		
		//设置content view
		setContentView(R.layout.gc_list_item_activity);
		
		//初始化视图
		initWidgets();
	}
	
	/**
	 * 初始化视图
	 */
	private void initWidgets() {
		//钟表图片
		mIVClock =  (ImageView) findViewById(R.id.gc_list_item_activity_iv_clock);
		//图片
		mIVImage =  (GCImageView) findViewById(R.id.gc_list_item_activity_iv_image);
		//标题
		mTVTitle =  (TextView) findViewById(R.id.gc_list_item_activity_tv_title);
		//时间
		mTVTime = (TextView) findViewById(R.id.gc_list_item_activity_tv_time);
		//摘要
		mTVDigest = (TextView) findViewById(R.id.gc_list_item_activity_tv_digest);
		//gameName
		mTVGameName = (TextView) findViewById(R.id.gc_list_item_activity_tv_gamename);
	}

	@Override
	protected void onResourceChanged(GCResource res) {
		
		// getCellClass maps only GCActivityListResource to this cell, and any other resource type
		// fails this cast.
		GCActivityListResource activityListResource = (GCActivityListResource) res;
		// INVISIBLE rather than GONE keeps the clock's space, so rows with and without an alarm
		// line up.
		mIVClock.setVisibility((activityListResource.mIsAlarm == true) ? View.VISIBLE : View.INVISIBLE);
		//标题
		mTVTitle.setText(getTypeName(activityListResource.mActType) + activityListResource.mTitle);
		
		//设置时间
		if(activityListResource.mActType == 3){
			
			// Type 3 shows the start time only. Every other type goes through getTime and shows
			// the start and end times joined by a dash.
			mTVTime.setText("时间： " + GCTools.getCurrentTime(String.valueOf(activityListResource.mStartTime), false));
		}else{
			
			mTVTime.setText(getTime(activityListResource.mStartTime, activityListResource.mEndTime));
		}
		
		//摘要
		mTVDigest.setText(activityListResource.mDigest);
		// Opened for this one lookup and closed once the name is set.
		GCGameInfoBaseManager gameInfo = new GCGameInfoBaseManager(getContext());
		GCLog.d("GCActivityListCell","game id = " + activityListResource.mGameId + " game name = "+ gameInfo.getStringValue(activityListResource.mGameId, "GAMENAME"));
		mTVGameName.setText(gameInfo.getStringValue(activityListResource.mGameId, "GAMENAME"));
		gameInfo.closeGameInfoDB();
		// The listener is set on every bind, so a row that is bound again opens the game of its
		// current resource.
		mIVImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A new manager is needed because the one used while binding was closed; this one
				// stays open until the activity has been started.
				GCGameInfoBaseManager gameInfo = new GCGameInfoBaseManager(getContext());
				GCLog.d("GCActivityListCell","game id = " + activityListResource.mGameId + " game name = "+ gameInfo.getStringValue(activityListResource.mGameId, "GAMENAME"));
				mTVGameName.setText(gameInfo.getStringValue(activityListResource.mGameId, "GAMENAME"));
				
				Intent intent = new Intent(getContext(), GCGameActActivity.class);
				intent.putExtra("showDeatailBar", true);
				intent.putExtra("gameName", gameInfo.getStringValue(activityListResource.mGameId, "GAMENAME"));
				intent.putExtra("gameId", activityListResource.mGameId);
				intent.putExtra("gameType", gameInfo.getStringValue(activityListResource.mGameId, "GAMETYPE"));
				intent.putExtra("gameTypeBg", gameInfo.getStringValue(activityListResource.mGameId, "GAMETYPEBG"));
				getContext().startActivity(intent);
				gameInfo.closeGameInfoDB();
			}
		});
		
		//设置背景
		setBackground();
	}
	
	/**
	 * mType 0 takes the upper background selector; any other value takes the lower one.
	 */
	@Override
	public void setBackground() {

		//根据上下位置设置背景
		if(mResource.mType == 0){
			mContentView.setBackgroundResource(R.drawable.gc_list_item_activity_up_bg_selector);
		}else{
			mContentView.setBackgroundResource(R.drawable.gc_list_item_activity_down_bg_selector);
		}
	}

	/**
	 * 获取时间
	 */
	private String getTime(long startTime, long endTime) {
		
		String result = "时间： ";
		
		result = result + GCTools.getCurrentTime(String.valueOf(startTime), false) + " - " + GCTools.getCurrentTime(String.valueOf(endTime), false); 
		return result;
	}
	
	/**
	 * 获取类型名称
	 */
	private String getTypeName(long type) {
		
		// Types 1 and 3 get their own labels. Type 2 and every value outside 1 to 3 share the
		// default label.
		String result = "【综合】";
		if (type == 1) {
			result = "【活动】";
		}else if (type == 2) {
			result = "【综合】";
		}else if (type == 3) {
			result = "【攻略】";
		}else {
			result = "【综合】";
		}
		
		return result;
	}

	/**
	 * Reads mResource instead of taking a parameter, so a resource must be bound first; the
	 * default drawable shows until the image loads.
	 */
	@Override
	public void downloadImage() {
		
		GCActivityListResource activityListResource = (GCActivityListResource) mResource;
		mIVImage.setURL(activityListResource.mImageURL, R.drawable.gc_activity_default, true);
		mIVImage.loadImage();
	}

	@Override
	public void cancelDownloadImage() {
		
		mIVImage.stopLoading();
	}
	
}
