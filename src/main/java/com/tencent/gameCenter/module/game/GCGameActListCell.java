/*
 * Renders one row of an activity list, made up of a clock icon, title, time line and digest, and
 * binds it from a GCGameActListResource each time its resource changes. onResourceChanged fills
 * the widgets and then picks the row background. For that reason initWidgets in the constructor
 * must run after setContentView and before any binding.
 */
package com.tencent.gameCenter.module.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

/**
 * 活动列表的单个条目UI；
 *
 */
public class GCGameActListCell extends GCListCellView 
{
	private ImageView mIVClock;
	private TextView  mTVTitle;
	private TextView  mTVTime;
	private TextView  mTVDigest;
	
	public GCGameActListCell(Context context) 
	{
		super(context);
		// 设置单个Item的显示内容
		setContentView(R.layout.gc_list_item_game_act);
		// 初始化视图控件
		initWidgets();
	}
	
	/**
	 * 初始化视图控件
	 */
	private void initWidgets()
	{
		mIVClock  = (ImageView)findViewById(R.id.gc_list_item_game_act_iv_clock);
		mTVTitle  = (TextView)findViewById(R.id.gc_list_item_game_act_tv_title);
		mTVTime   = (TextView)findViewById(R.id.gc_list_item_game_act_tv_time);
		mTVDigest = (TextView)findViewById(R.id.gc_list_item_game_act_tv_digest);
	}

	/**
	 * 数据变化后刷新显示
	 * @param res 资源数据
	 */
	@Override
	protected void onResourceChanged(GCResource res)
	{
		// The cast assumes this cell is only bound to a GCGameActListResource, which pairs itself
		// with this class in getCellClass. An activity of type 3 then shows only its start time;
		// any other type shows a start-to-end range built by getTime.
		GCGameActListResource gameResource = (GCGameActListResource) res;
		// INVISIBLE rather than GONE, so the row keeps the icon's space in the layout whether or
		// not a reminder is set.
		mIVClock.setVisibility(gameResource.mIsAlarm ? View.VISIBLE : View.INVISIBLE);  
		mTVTitle.setText(gameResource.mTitle);
		// 活动时间处理
		if(gameResource.mActType == 3)
			mTVTime.setText("时间： " + GCTools.getCurrentTime(gameResource.mStartTime+"", false));
		else
			mTVTime.setText(getTime(gameResource.mStartTime, gameResource.mEndTime));
		mTVDigest.setText(gameResource.mDigest);
		// Runs on every rebind because the bound resource's mType decides the background: 0 picks
		// the up selector, and any other value picks the down selector.
		setBackground();
	}
	
	/**
	 * 设置活动不同位置条目的背景
	 * 
	 * @return void
	 */
	@Override
	public void setBackground()
	{
		// 除去游戏类型头部：其中上面度为0，下面为1；
		if(mResource.mType == 0)
			mContentView.setBackgroundResource(R.drawable.gc_list_item_activity_up_bg_selector);
		else 
			mContentView.setBackgroundResource(R.drawable.gc_list_item_activity_down_bg_selector);
	}
	
	/**
	 * 返回活动的显示时间
	 * @param startTime 活动的开始时间
	 * @param endTime   活动的结束时间
	 */
	private String getTime(long startTime, long endTime)
	{
		return "时间： "+GCTools.getCurrentTime(startTime+"",false)+" - "+GCTools.getCurrentTime(endTime+"",false);
	}
}
