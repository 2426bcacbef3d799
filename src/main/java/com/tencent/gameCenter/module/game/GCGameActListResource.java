package com.tencent.gameCenter.module.game;

import com.tencent.gameCenter.widgets.list.GCListCellView;
import com.tencent.gameCenter.widgets.list.GCResource;

/**
 * 活动列表的基础数据
 *
 */
public class GCGameActListResource extends GCResource 
{
	/**
	 * Data behind one GCGameActListCell. mIsAlarm controls the clock icon, and mActType 3 shows
	 * only the start time.
	 */
	public long mGameId;		// 所属游戏ID
	public long mActType;		// 活动类型
	public long mStartTime;		// 活动开始时间
	public long mEndTime;		// 活动结束时间
	public String mTitle; 		// 活动主题
	public String mDigest; 		// 摘要
	public String mImageURL;    // 活动的图片地址
	public boolean mIsAlarm;	// 是否被提醒
	
	/**
	 * 设置列表项视图类
	 * 
	 * @return Class<? extends GCListCellView>
	 */
	@Override
	protected Class<? extends GCListCellView> getCellClass()
	{
		return GCGameActListCell.class;
	}
}
